/*
 * Opened by WalletWithdrawAct after a withdrawal, this screen shows the wallet_withdraw_success
 * layout with a titled toolbar, sets up no listeners or presenter, and slides out to the right on
 * finish.
 */
package com.syvevan.act.self.wallet;

import com.syvevan.act.BaseAct;
import com.iShangGang.iShangGang.R;

public class WalletWithdrawSuccessAct extends BaseAct {

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_withdraw_success;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.wallet_withdraw_success_title);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void finish() {
        super.finish();

        finishSlideOutRight();
    }
}
