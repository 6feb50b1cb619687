/*
 * Binds a mobile number to the openId passed in the launching intent, using an SMS verification
 * code. Get-code validates the trimmed number, shows loading and asks the presenter to send a
 * code. onVerifyCodeSent then starts a countdown timer on the get-code view and focuses the code
 * field. The bind button stays disabled until both inputs hold text, and submitting validates the
 * number again before calling presenter.bindMobile. On success, onMobileBound sets result code 30
 * and closes the screen.
 */
package com.syvevan.act.self;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.syvevan.act.BaseAct;
import com.syvevan.view.BindMobileView;
import com.syvevan.presenter2.LoginPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApkFileNames;
import com.syvevan.util.LayoutUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.VerifyCodeTimer;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.functions.Func2;
import rx.Observable;

public class WxBindMobileAct extends BaseAct<LoginPresenter> implements BindMobileView {

    @Bind(R.id.wx_bind_mobile)
    EditText mMobile;

    @Bind(R.id.wx_bind_mobile_now)
    Button mBind;

    @Bind(R.id.wx_bind_mobile_loading)
    LoadingView mLoading;

    @Bind(R.id.wx_bind_mobile_code)
    EditText mCode;

    @Bind(R.id.wx_bind_mobile_get_code)
    TextView mGetCode;

    VerifyCodeTimer countDownTimer;

    private String openId;

    @Override
    protected int getLayoutId() {
        return R.layout.wx_bind_mobile;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.wx_bind_mobile_title);

        // getStringExtra returns null when the extra is absent, and that null would then be passed
        // to bindMobile unchanged.
        openId = getIntent().getStringExtra("openId");
    }

    @Override
    protected void initListener() {
        // throttleFirst keeps only the first click per second, so repeated taps within a second
        // send a single code request.
        RxView.clicks(mGetCode).throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new SimpleSubscriber() {
                    public void handleClick(Void aVoid) {
                        requestVerifyCode();
                    }

                    @Override
                    public void complete(boolean error) {
                    }

                    @Override
                    public void success(Object o) {
                        handleClick((Void) o);
                    }
                });

        RxView.clicks(mBind).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new SimpleSubscriber() {
                    public void handleClick(Void aVoid) {
                        submitBind();
                    }

                    @Override
                    public void complete(boolean error) {
                    }

                    @Override
                    public void success(Object o) {
                        handleClick((Void) o);
                    }
                });

        // combineLatest emits only once both inputs have emitted. RxTextView.textChanges emits the
        // current text on subscribe, so the button state is set right away. Example: a mobile
        // number of 1 with an empty code gives false and keeps mBind disabled.
        Observable.combineLatest(RxTextView.textChanges(mMobile), RxTextView.textChanges(mCode), new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence phoneSequence, CharSequence codeSequence) {
                boolean isMobileEmpty = TextUtils.isEmpty(phoneSequence),
                        isCodeEmpty = TextUtils.isEmpty(codeSequence);
                return !isMobileEmpty && !isCodeEmpty;
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleSubscriber() {
                    public void handleEnabled(Boolean aBoolean) {
                        LayoutUtils.setButtonEnabled(mBind, aBoolean);
                    }

                    @Override
                    public void complete(boolean error) {
                    }

                    @Override
                    public void success(Object o) {
                        handleEnabled((Boolean) o);
                    }
                });
    }

    private void submitBind() {
        String mobile = mMobile.getText().toString();
        // The number is validated as typed, and an invalid number returns before any loading view
        // or request.
        if (!ApkFileNames.isMobileValid(mobile)) {
            ToastUtils.showToastRes(this, R.string.mobile_input_error_hint, true);
            return;
        }
        String verifyCode = mCode.getText().toString();

        mLoading.setVisibility(View.VISIBLE);
        // The loading text is changed to the binding message here only. The get-code path shows
        // the view without setting text.
        mLoading.setText(R.string.wx_bind_mobile_loading);
        presenter.bindMobile(mobile, openId, verifyCode);
    }

    private void requestVerifyCode() {
        // Trimmed before validation, so surrounding spaces do not fail the mobile check.
        String mobile = mMobile.getText().toString().trim();
        if (ApkFileNames.isMobileValid(mobile)) {
            mLoading.setVisibility(View.VISIBLE);
            presenter.sendVerifyCode(mobile);
        } else {
            ToastUtils.showToastRes(this, R.string.mobile_input_error_hint, true);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void onVerifyCodeSent() {
        mLoading.setVisibility(View.GONE);
        // The timer is built once on the first successful send, bound to mGetCode. Later sends
        // restart the same instance with start.
        if (countDownTimer == null) {
            countDownTimer = new VerifyCodeTimer(this, 60000L, 1000L, mGetCode);
        }
        countDownTimer.start();
        mCode.requestFocus();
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
    public void onMobileBound() {
        mLoading.setVisibility(View.GONE);
        // Result code 30 is the value the caller receives for a completed bind, and it is set
        // before finish so it is delivered.
        setResult(30);
        finish();
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) mLoading.setVisibility(View.GONE);
    }
}
