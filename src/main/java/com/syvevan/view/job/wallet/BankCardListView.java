package com.syvevan.view.job.wallet;

import com.syvevan.model.BankCard;

import java.util.List;

/**
 * Shows BankCard lists or hides the list.
 */
public interface BankCardListView {
    void showBankCardList(List<BankCard> bankCards);

    void hideBankCardList();
}
