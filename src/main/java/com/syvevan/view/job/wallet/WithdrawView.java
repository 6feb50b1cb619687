package com.syvevan.view.job.wallet;

import com.syvevan.model.BankCardList;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.model.Withdraw;

/**
 * Receives the raw withdraw HttpResult, the User and a Withdraw.
 */
public interface WithdrawView {
    void showWithdrawResult(HttpResult<BankCardList> result);

    void showWithdrawUser(User user);

    void showWithdraw(Withdraw withdraw);
}
