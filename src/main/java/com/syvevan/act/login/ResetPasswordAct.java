/*
 * Runs the reset-password and modify-password form, choosing the mode from the "isModifyPsw"
 * extra. initData finds the new-password and repeat-password inputs inside two containers that
 * share the same inner ids. It also fills the labels and, in modify mode, sets a locked mobile
 * number. initListener wires text changes to the submit button and throttled clicks to
 * requestVerCode and submitReset, and it relies on the inputs that initData found. Valid input
 * goes to ResetPasswordPresenter, whose results return through onVerifyCodeSent, onPasswordReset
 * and hideLoading, and each of these hides the loading view.
 */
package com.syvevan.act.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.manager.UserManager;
import com.syvevan.model.User;
import com.syvevan.presenter.account.ResetPasswordPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApkFileNames;
import com.syvevan.util.LayoutUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.VerifyCodeTimer;
import com.syvevan.util.ViewBindings;
import com.syvevan.view.account.ResetPasswordView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func4;

/**
 * Implements ResetPasswordView so the presenter can hand back the code-sent, reset-done and
 * hide-loading events.
 */
public class ResetPasswordAct extends BaseAct<ResetPasswordPresenter>
        implements ResetPasswordView {

    @Bind(R.id.text_ed_txt)
    TextView mAccountTxt;
    @Bind(R.id.text_ed)
    EditText mAccountEd;
    @Bind(R.id.ver_ed)
    EditText mVerEd;
    @Bind(R.id.get_ver_code_btn)
    TextView mGetVerCodeBtn;
    @Bind(R.id.reset_psw_ed_layout)
    LinearLayout mPswEdLayout;
    @Bind(R.id.reset_psw_again_ed_layout)
    LinearLayout mAgainPswEdLayout;
    @Bind(R.id.reset_psw_submit)
    Button mResetPswBtn;
    @Bind(R.id.reset_psw_loading)
    LoadingView mLoadingView;

    /**
     * These are not bound by the binder. Both password containers hold views with the ids psw_ed,
     * psw_ed_txt and psw_cb, so each view is found through its own container in initData.
     */
    EditText newPswEd, againPswEd;
    TextView newPswTxt, againPswTxt;
    CheckBox newPswCheckBox, againPswCheckBox;

    private VerifyCodeTimer countDownTimer;
    /**
     * False unless the launching intent sets "isModifyPsw". It picks the toolbar title, locks the
     * mobile field and decides whether RESULT_OK is set.
     */
    private boolean modifyPsw = false;

    /**
     * On a valid number, the loading view stays visible until onVerifyCodeSent or
     * hideLoading hides it.
     */
    private void requestVerCode() {
        // The same mobile check opens submitReset, so either button shows the same hint for a bad
        // number.
        if (ApkFileNames.isMobileValid(getAccount())) {
            presenter.loadSessionByMobile(getAccount());
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToastRes(this, R.string.mobile_input_error_hint, true);
        }
    }

    /**
     * Checks stop at the first failure. The repeat check comes last and compares trimmed text, so
     * "abc123 " matches "abc123". By contrast, "abc123" against "abc124" shows the mismatch hint
     * once the new password itself passes validation.
     */
    private void submitReset() {
        if (!ApkFileNames.isMobileValid(getAccount())) {
            ToastUtils.showToastRes(this, R.string.mobile_input_error_hint, true);
        } else if (getVerCode().length() != 4) {
            ToastUtils.showToastRes(this, R.string.ver_input_error_hint, true);
        } else if (!ApkFileNames.isPasswordValid(getNewPsw())) {
            ToastUtils.showToastRes(this, R.string.psw_input_error_hint, true);
        } else if (!TextUtils.equals(getNewPsw(), getAgainPsw())) {
            ToastUtils.showToastRes(this, R.string.psw_input_def_error_hint, true);
        } else {
            presenter.resetPassword(getAccount(), getNewPsw(), getVerCode());
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private String getAccount() {
        return mAccountEd.getText().toString().trim();
    }

    private String getVerCode() {
        return mVerEd.getText().toString().trim();
    }

    private String getNewPsw() {
        return newPswEd.getText().toString().trim();
    }

    private String getAgainPsw() {
        return againPswEd.getText().toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.reset_password;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // A missing extras bundle or a missing key leaves the screen in reset mode, because
            // getBoolean returns false for an absent key.
            modifyPsw = bundle.getBoolean("isModifyPsw");
        }
        if(modifyPsw) {
            initToolbar(R.string.modify_psw_title);
        } else {
            initToolbar(R.string.reset_psw_title);
        }


        // These lookups must happen before initListener, which subscribes to newPswEd and
        // againPswEd and would fail on null.
        newPswEd = (EditText) mPswEdLayout.findViewById(R.id.psw_ed);
        againPswEd = (EditText) mAgainPswEdLayout.findViewById(R.id.psw_ed);
        newPswTxt = (TextView) mPswEdLayout.findViewById(R.id.psw_ed_txt);
        againPswTxt = (TextView) mAgainPswEdLayout.findViewById(R.id.psw_ed_txt);
        newPswCheckBox = (CheckBox) mPswEdLayout.findViewById(R.id.psw_cb);
        againPswCheckBox = (CheckBox) mAgainPswEdLayout.findViewById(R.id.psw_cb);

        mAccountTxt.setText(R.string.reset_psw_mobile);
        mAccountEd.setHint(R.string.reset_psw_ed_mobile_hint);
        newPswTxt.setText(R.string.reset_new_psw);
        newPswEd.setHint(R.string.reset_new_psw_hint);
        againPswTxt.setText(R.string.reset_again_new_psw);
        againPswEd.setHint(R.string.reset_again_new_psw_hint);

        //设置手机号
        User user = UserManager.getInstance().getUser();
        // When modifying, the number is filled from the current user and cannot be edited, but it
        // still feeds the enable check and the mobile validation in submitReset. In reset mode
        // (from the login screen) the user types it.
        if(modifyPsw) {
            // Modify mode expects UserManager.getUser() to return a user, because its mobile is
            // read here.
            mAccountEd.setText(user.mobile);
            mAccountEd.setFocusable(false);
            mAccountEd.setEnabled(false);
        }
    }

    @Override
    protected void initListener() {
        // The submit button is enabled only while all four fields are filled in
        Observable.combineLatest(
                RxTextView.textChanges(mAccountEd),
                RxTextView.textChanges(mVerEd),
                RxTextView.textChanges(newPswEd),
                RxTextView.textChanges(againPswEd),
                new Func4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence accountEd, CharSequence verEd,
                                        CharSequence newPsw, CharSequence againPsw) {
                        return !(accountEd.toString().isEmpty() ||
                                verEd.toString().isEmpty() ||
                                newPsw.toString().isEmpty() ||
                                againPsw.toString().isEmpty());
                    }
                })
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void success(Boolean aBoolean) {
                        LayoutUtils.setButtonEnabled(mResetPswBtn, aBoolean);
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });

        // The one-second throttleFirst on each button drops repeated taps, so a double tap sends
        // one request.
        RxView.clicks(mGetVerCodeBtn)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        requestVerCode();
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });

        RxView.clicks(mResetPswBtn)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        submitReset();
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });

        // Each checkbox is paired with the input from its own container.
        ViewBindings.bindPasswordToggle(newPswCheckBox, newPswEd);
        ViewBindings.bindPasswordToggle(againPswCheckBox, againPswEd);
        // This runs after the first combined value, so the button starts disabled until the next
        // edit in any of the four fields.
        LayoutUtils.setButtonEnabled(mResetPswBtn, false);
    }

    @Override
    protected void initPresenter() {
        presenter = new ResetPasswordPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void onVerifyCodeSent() {
        mLoadingView.setVisibility(View.GONE);
        if (countDownTimer == null) {
            // Created once with 60000 and 1000 and the code button; later sent codes restart the
            // same instance.
            countDownTimer = new VerifyCodeTimer(this, 60000L, 1000L, mGetVerCodeBtn);
        }
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // the countdown holds this screen and its button: it ends with the screen
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPasswordReset() {
        mLoadingView.setVisibility(View.GONE);
        //密码重置成功
        if (modifyPsw) {
            // Both modes show the same success toast. Only modify mode sets RESULT_OK, and reset
            // mode sets no result here.
            ToastUtils.showToastRes(this, R.string.reset_psw_success_hint, true);
            setResult(RESULT_OK);
        } else {
            ToastUtils.showToastRes(this, R.string.reset_psw_success_hint, true);
        }

        // finish also plays the slide-out transition, as overridden above.
        finish();
    }

    @Override
    public void hideLoading() {
        // The null check is needed because the binder's unbind can clear mLoadingView before a
        // late callback arrives.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
