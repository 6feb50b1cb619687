package com.syvevan.view.job.wallet;

import com.syvevan.model.BankCardList;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.model.Withdraw;

/**
 * Receives the bank cards (their HttpResult carries the withdraw status code), the User and a
 * done Withdraw.
 */
public interface WithdrawView {
    void showBankCards(HttpResult<BankCardList> result);

    void showWithdrawUser(User user);

    void onWithdrawn(Withdraw withdraw);
}
