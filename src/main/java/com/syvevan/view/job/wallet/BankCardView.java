package com.syvevan.view.job.wallet;

import com.syvevan.model.BankCard;

import java.util.List;

/**
 * Shows BankCard lists, with a separate call for the empty state.
 */
public interface BankCardView {
    void showBankCards(List<BankCard> bankCards);

    void showBankCardEmpty();
}
