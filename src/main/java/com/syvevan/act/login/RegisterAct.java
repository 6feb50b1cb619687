/*
 * Runs the mobile registration form: the bound views supply trimmed text for local validation, and
 * valid input goes to RegisterPresenter. The presenter's results come back through
 * onVerifyCodeSent, onRegistered and hideLoading. initListener wires RxBinding streams so that
 * text changes toggle the submit button and throttled clicks call requestVerCode or
 * submitRegister. Each request shows the loading view, and each of those three callbacks hides it.
 * The shared countDownTimer is created on the first sent code and cancelled in onDestroy.
 */
package com.syvevan.act.login;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.WebViewAct;
import com.syvevan.presenter.account.RegisterPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApkFileNames;
import com.syvevan.util.LayoutUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.VerifyCodeTimer;
import com.syvevan.util.ViewBindings;
import com.syvevan.view.account.RegisterView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func2;

/**
 * Registration screen. It collects a mobile number, a 4-character verification code and a
 * password, and gets results back through the RegisterView callbacks.
 */
public class RegisterAct extends BaseAct<RegisterPresenter>
        implements RegisterView {

    @Bind(R.id.text_ed_txt)
    TextView mAccountTxt;
    @Bind(R.id.text_ed)
    EditText mAccountEd;
    @Bind(R.id.ver_ed)
    EditText mVerCodeEd;
    @Bind(R.id.get_ver_code_btn)
    TextView mVerCodeBtn;
    @Bind(R.id.psw_ed)
    EditText mPswEd;
    @Bind(R.id.register_submit)
    Button mRegisterBtn;
    @Bind(R.id.psw_cb)
    CheckBox mCheckBox;
    @Bind(R.id.register_agreement)
    TextView mAgreement;
    @Bind(R.id.register_loading)
    LoadingView mLoadingView;

    /**
     * Null until the first onVerifyCodeSent, then reused, so every later sent code restarts the
     * same countdown.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * A code is requested only for a number that passes ApkFileNames.isMobileValid; otherwise a
     * hint shows and nothing is sent. The loading view stays up until onVerifyCodeSent or
     * hideLoading hides it.
     */
    private void requestVerCode() {
        if (ApkFileNames.isMobileValid(getAccount())) {
            presenter.saveSessionByMobile(getAccount());
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            // The same mobile check is the first one in submitRegister, so either button shows the
            // same hint for a bad number.
            ToastUtils.showToastRes(this, R.string.mobile_input_error_hint, true);
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one hint shows at a time. The
     * code must be exactly 4 characters after trimming, so "12345" fails and " 1234 " passes as
     * "1234". The password must then pass ApkFileNames.isPasswordValid.
     */
    private void submitRegister() {
        if (!ApkFileNames.isMobileValid(getAccount())) {
            ToastUtils.showToastRes(this, R.string.mobile_input_error_hint, true);
        } else if (getVerCode().length() != 4) {
            ToastUtils.showToastRes(this, R.string.ver_input_error_hint, true);
        } else if (!ApkFileNames.isPasswordValid(getPassword())) {
            ToastUtils.showToastRes(this, R.string.psw_input_error_hint, true);
        } else {
            presenter.registerByMobile(getAccount(), getPassword(), getVerCode());
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private String getAccount() {
        // Trimming keeps surrounding spaces away from validation and the presenter. The getters
        // re-read the field on every call, so the checked and sent values come from the text as it
        // is at click time.
        return mAccountEd.getText().toString().trim();
    }

    private String getPassword() {
        return mPswEd.getText().toString().trim();
    }

    private String getVerCode() {
        return mVerCodeEd.getText().toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.register);

        // The label and hint reuse the reset-password strings, so changing those resources changes
        // both screens.
        mAccountTxt.setText(R.string.reset_psw_mobile);
        mAccountEd.setHint(R.string.reset_psw_ed_mobile_hint);

        // Two string resources and an empty third part go to LayoutUtils.buildSpannable with the
        // blue_15 style; taps on this text are handled in initListener.
        mAgreement.setText(LayoutUtils.buildSpannable(this,
                getResources().getString(R.string.psw_reset_agreement_heard_hint),
                getResources().getString(R.string.psw_reset_agreement_hint),
                "",
                R.style.blue_15));
    }

    @Override
    protected void initListener() {
        // The submit button is enabled only while account and code are both filled in
        Observable.combineLatest(
                RxTextView.textChanges(mAccountEd),
                RxTextView.textChanges(mVerCodeEd),
                new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence accountEd, CharSequence verCodeEd) {
                        return !(accountEd.toString().isEmpty() ||
                                verCodeEd.toString().isEmpty());
                    }
                })
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void success(Boolean aBoolean) {
                        LayoutUtils.setButtonEnabled(mRegisterBtn, aBoolean);
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });

        // throttleFirst passes the first click and drops the others for one second, so a double
        // tap sends a single code request.
        RxView.clicks(mVerCodeBtn)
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

        RxView.clicks(mRegisterBtn)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        submitRegister();
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });

        RxView.clicks(mAgreement)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        Bundle bundle = new Bundle();
                        // WebViewAct receives the page location under the "url" key, and the page
                        // is loaded from the app's assets.
                        bundle.putString("url", "file:///android_asset/www/agreement.html");
                        startAct(WebViewAct.class, bundle);
                        slideInFromRight();
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });

        ViewBindings.bindPasswordToggle(mCheckBox, mPswEd);
        // This runs after the subscription above has already delivered its first value, so the
        // button starts disabled and is re-evaluated on the next edit of either field.
        LayoutUtils.setButtonEnabled(mRegisterBtn, false);
    }

    @Override
    protected void initPresenter() {
        presenter = new RegisterPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        // Because it sits in finish, the slide-out transition applies to every close path here,
        // including onRegistered and menu items.
        finishSlideOutRight();
    }

    @Override
    public void onVerifyCodeSent() {
        mLoadingView.setVisibility(View.GONE);
        if (countDownTimer == null) {
            // Built once with 60000 and 1000 and the code button. A second sent code calls start
            // on this same instance instead of creating another.
            countDownTimer = new VerifyCodeTimer(this, 60000L, 1000L, mVerCodeBtn);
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
    public void onRegistered() {
        mLoadingView.setVisibility(View.GONE);
        // The calling screen receives result code 30 through its activity result when finish
        // closes this one.
        setResult(30);
        finish();
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item, whatever its id, closes the screen before the superclass handles the
        // selection.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
