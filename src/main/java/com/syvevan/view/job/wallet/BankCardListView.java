package com.syvevan.view.job.wallet;

import com.syvevan.model.BankCard;

import java.util.List;

/**
 * Shows BankCard lists, or hears that a card was deleted.
 */
public interface BankCardListView {
    void showBankCardList(List<BankCard> bankCards);

    void onBankCardDeleted();
}
