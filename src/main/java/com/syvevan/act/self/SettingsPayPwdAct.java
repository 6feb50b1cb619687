/*
 * Sets the pay password through a two-step entry on a PayPwdView. The first completed entry is
 * stored and the view is cleared for confirmation. The second is compared with it, and a mismatch
 * restarts from the first step. When both entries match, the stored value goes to the presenter,
 * and onPayPasswordSet toasts and closes the screen.
 */
package com.syvevan.act.self;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.view.SetPayPasswordView;
import com.syvevan.presenter.PayPasswordPresenter;
import com.syvevan.util.KeyboardUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.widget.LoadingView;
import com.syvevan.widget.PayPwdView;
import com.iShangGang.iShangGang.R;

public class SettingsPayPwdAct extends BaseAct<PayPasswordPresenter> implements SetPayPasswordView {
    @Bind(R.id.spp_pwd)
    PayPwdView mPayPwd;
    @Bind(R.id.spp_show_text)
    TextView mShowText;
    @Bind(R.id.spp_submit)
    TextView mSubmit;
    @Bind(R.id.spp_loading)
    LoadingView mLoading;

    /**
     * isFirstInput and firstPassword together track which step the user is on. A mismatch sets
     * isFirstInput back to true so the next entry overwrites firstPassword.
     */
    private boolean isFirstInput = true;
    private String firstPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_pay_pwd;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.spp_title);
    }

    @Override
    protected void initListener() {
        mPayPwd.setOnPayPwdListener(new PayPwdView.OnPayPwdListener() {
            @Override
            public void onInputFinished(String password) {
                // Example: entering 123456 stores it and asks again. Entering 123456 next submits
                // it, while entering 123457 restarts the prompt.
                if (isFirstInput) {
                    firstPassword = password;
                    isFirstInput = false;
                    mShowText.setText(R.string.spp_again);
                    mPayPwd.clear();
                } else {
                    verifyPassword(password);
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new PayPasswordPresenter(this, this);
    }

    private void verifyPassword(String input) {
        // TextUtils.equals treats two nulls as equal and a null against text as different, so the
        // comparison itself never throws.
        if (!TextUtils.equals(input, firstPassword)) {
            isFirstInput = true;
            ToastUtils.showToastRes(this, R.string.spp_err, true);
            mShowText.setText(R.string.spp_first);
            mPayPwd.clear();
        } else {
            KeyboardUtil.hideKeyboard(this);
            mLoading.setVisibility(View.VISIBLE);
            // The loading view stays visible until the presenter calls onPayPasswordSet.
            presenter.addPayPassword(firstPassword);
        }
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void onPayPasswordSet() {
        ToastUtils.showToastRes(this, R.string.success_pay_pwd, true);
        finish();
    }
}
