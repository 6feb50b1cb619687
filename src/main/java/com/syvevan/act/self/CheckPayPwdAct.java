/*
 * Verifies the user before a payment, by fingerprint or by typed pay password, and finishes with
 * RESULT_OK on success so the caller can go on. The amount extra is only displayed. When
 * fingerprint is both enabled and available, the fingerprint panel shows and authentication
 * starts; otherwise, or once the user switches, the password panel shows with the keyboard. A
 * completed password goes to the presenter, which answers through onPayPasswordChecked or
 * onPayPasswordFailed. Cancelling, or tapping outside the content, finishes without a result,
 * which leaves the caller with the default canceled result.
 */
package com.syvevan.act.self;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.act.BaseAct;
import com.syvevan.presenter2.PayPasswordPresenter;
import com.syvevan.util.FingerprintHelper;
import com.syvevan.util.KeyboardUtil;
import com.syvevan.contract.invite.CheckPayPwdView;
import com.syvevan.widget.PayPwdView;
import com.iShangGang.iShangGang.R;

import rx.functions.Action1;

/**
 * 校验支付密码
 */

public class CheckPayPwdAct extends BaseAct<PayPasswordPresenter> implements CheckPayPwdView {
    @Bind(R.id.pp_pwd)
    PayPwdView mPayPwd;
    @Bind(R.id.pp_pwd_amount)
    TextView mAmount;
    @Bind(R.id.pp_pwd_forget)
    TextView mForget;
    @Bind(R.id.pp_pwd_finger_con)
    LinearLayout mFingerCon;
    @Bind(R.id.pp_pwd_con)
    LinearLayout mPwdCon;
    @Bind(R.id.pp_pwd_use)
    TextView mUse;
    @Bind(R.id.pp_pwd_cancel)
    TextView mCancel;
    @Bind(R.id.pp_pwd_finger)
    TextView mFingerText;

    /**
     * Created in initData and cancelled in onDestroy, so onDestroy assumes initData has run.
     */
    FingerprintHelper fingerprintHelper;

    /**
     * Opens the verification-code screen for a forgotten password; this screen is not finished and
     * stays underneath.
     */
    private void goToVerifyCode() {
        startAct(InputVerifyCodeAct.class);
        slideInFromRight();
    }

    private void finishWithSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.input_pay_pwd;
    }

    @Override
    protected void initData() {
        String amount = getIntent().getStringExtra("amount");
        mAmount.setText(amount);
        fingerprintHelper = new FingerprintHelper(this);
        // Both checks must pass; if either fails, the fingerprint panel stays hidden and the
        // password panel is shown instead.
        if (fingerprintHelper.isFingerprintEnabled() && fingerprintHelper.isFingerprintAvailable()) {
            // 验证指纹可用
            mFingerCon.setVisibility(View.VISIBLE);
            fingerprintHelper.setCallback(new FingerprintHelper.FingerprintCallback() {
                @Override
                public void onSucceeded() {
                    // A match that arrives after the user switched to the password panel is
                    // ignored, so the payment is not approved through the route the user left.
                    if (mFingerCon.getVisibility() != View.GONE) {
                        finishWithSuccess();
                    }
                }

                @Override
                public void onHelp(int helpMsgId) {
                    // Help and error both show the same failure text and keep the fingerprint
                    // panel open, so the user can retry or switch to the password.
                    mFingerText.setText(R.string.pay_pwd_failed);
                }

                @Override
                public void onStateChanged(boolean openSingle) {
                }

                @Override
                public void onUsePassword() {
                    mFingerCon.setVisibility(View.GONE);
                    mPwdCon.setVisibility(View.VISIBLE);
                    mPayPwd.requestInput();
                    KeyboardUtil.showKeyboard(CheckPayPwdAct.this);
                }

                @Override
                public void onError(int errMsgId) {
                    mFingerText.setText(R.string.pay_pwd_failed);
                }
            });
            fingerprintHelper.authenticate();
        } else {
            mPwdCon.setVisibility(View.VISIBLE);
            mPayPwd.requestInput();
            KeyboardUtil.showKeyboard(this);
        }
    }

    @Override
    protected void initListener() {
        mPayPwd.setOnPayPwdListener(new PayPwdView.OnPayPwdListener() {
            @Override
            public void onInputFinished(String pwd) {
                // Called once the view reports the full password; checking it is left to the
                // presenter.
                presenter.checkPayPassword(pwd);
            }
        });
        RxView.clicks(mForget).compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goToVerifyCode();
                    }
                });
        RxView.clicks(mUse).compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Switching does not cancel fingerprint authentication; only the
                        // visibility check in onSucceeded keeps a late match from finishing the
                        // screen.
                        mFingerCon.setVisibility(View.GONE);
                        mPwdCon.setVisibility(View.VISIBLE);
                        mPayPwd.requestInput();
                        KeyboardUtil.showKeyboard(CheckPayPwdAct.this);
                    }
                });
        RxView.clicks(mCancel).compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new PayPasswordPresenter(this, this);
    }

    /**
     * Uses the alpha fade-out rather than the slide-out used by the other screens here.
     */
    @Override
    public void finish() {
        super.finish();
        finishAlphaOut();
    }

    @Override
    public void onPayPasswordChecked() {
        finishWithSuccess();
    }

    @Override
    protected void onDestroy() {
        fingerprintHelper.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The activity only receives touches that no child view consumed, so releasing or cancelling
     * such a touch closes the screen without a result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finish();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clears the entered digits so the user can type again; the screen stays open.
     */
    @Override
    public void onPayPasswordFailed() {
        mPayPwd.clear();
    }
}
