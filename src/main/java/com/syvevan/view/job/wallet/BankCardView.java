package com.syvevan.view.job.wallet;

import com.syvevan.model.BankCard;

import java.util.List;

/**
 * Shows BankCard lists, or hears that a card was added.
 */
public interface BankCardView {
    void showBankCards(List<BankCard> bankCards);

    void onBankCardAdded();
}
