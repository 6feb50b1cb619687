/*
 * Lets the user replace the account's mobile number in two steps: request an SMS code for the
 * typed number, then submit the number with the four-character code. Both requests go to
 * ChangeMobilePresenter, which answers through the ChangeMobileView callbacks onVerifyCodeSent,
 * onMobileChanged and hideLoading. The submit button is enabled only while both fields hold text.
 * A successful change returns the new number to the caller as "editValue" and closes the screen.
 */
package com.syvevan.act.self.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.self.info.MyResumeAct;
import com.syvevan.presenter.user.ChangeMobilePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApkFileNames;
import com.syvevan.util.LayoutUtils;
import com.syvevan.util.StringUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.VerifyCodeTimer;
import com.syvevan.view.job.detail.ChangeMobileView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func2;

public class ChangeMobileAct extends BaseAct<ChangeMobilePresenter> implements ChangeMobileView {

    @Bind(R.id.text_ed_txt)
    TextView mMobileTv;
    @Bind(R.id.text_ed)
    EditText mMobileEd;
    @Bind(R.id.ver_ed)
    EditText mVerEd;
    @Bind(R.id.change_mobile_submit)
    Button mSubmitBnt;
    @Bind(R.id.get_ver_code_btn)
    TextView mVerCodeBtn;
    @Bind(R.id.change_mobile_loading)
    LoadingView mLoadingView;
    @Bind(R.id.change_mobile)
    TextView mChangeMobile;
    /**
     * Created on the first successful code request and reused for later ones; cancelled in
     * onDestroy.
     */
    private VerifyCodeTimer countDownTimer;

    private void requestVerCode() {
        // Both requesting a code and submitting check the trimmed number with
        // ApkFileNames.isMobileValid. An invalid number only shows a toast and sends nothing.
        if (ApkFileNames.isMobileValid(getMobile())) {
            presenter.sendSmsCode(getMobile());
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToastRes(this, R.string.mobile_input_error_hint, true);
        }
    }

    private void submitMobileChange() {
        if (!ApkFileNames.isMobileValid(getMobile())) {
            ToastUtils.showToastRes(this, R.string.mobile_input_error_hint, true);
        } else if (getVerCode().length() != 4) {
            ToastUtils.showToastRes(this, R.string.ver_input_error_hint, true);
        } else {
            presenter.changeMobile(getMobile(), getVerCode());
            // The loading view shown here is hidden again in hideLoading, onVerifyCodeSent or
            // onMobileChanged.
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both getters trim, so a number typed with surrounding spaces is validated and sent without
     * them.
     */
    private String getMobile() {
        return mMobileEd.getText().toString().trim();
    }

    private String getVerCode() {
        return mVerEd.getText().toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.change_mobile;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.change_mobile_title);
        mMobileTv.setText(R.string.reset_psw_mobile);
        mMobileEd.setHint(R.string.change_mobile_ed_hint);

        // The current number arrives as the optional "mobile" extra; when it is absent or empty
        // the change_mobile text keeps its layout value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String mobile = bundle.getString("mobile");
            if (mobile != null && !mobile.isEmpty()) {
                mChangeMobile.setText(getResources().getString(R.string.change_mobile_txt)
                        + StringUtil.formatMobile(mobile));
            }
        }
    }

    @Override
    protected void initListener() {
        // combineLatest emits only after both fields have produced a value, then again on each
        // change of either. The check uses the untrimmed text, so a field holding only spaces
        // enables the button, and submitMobileChange then rejects it.
        Observable.combineLatest(RxTextView.textChanges(mMobileEd), RxTextView.textChanges(mVerEd),
                new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence mobileTxt, CharSequence codeTxt) {
                        if (!mobileTxt.toString().isEmpty()
                                && !codeTxt.toString().isEmpty()) {
                            return true;
                        }
                        return false;
                    }
                }).subscribe(new SimpleSubscriber<Boolean>() {

            @Override
            public void success(Boolean result) {
                LayoutUtils.setButtonEnabled(mSubmitBnt, result);
            }

            @Override
            public void complete(boolean error) {
                
            }
        });

        // throttleFirst passes the first tap and drops any further taps within the next second,
        // which keeps a double tap from sending two requests.
        RxView.clicks(mSubmitBnt).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {

                    @Override
                    public void success(Void result) {
                        submitMobileChange();
                    }

                    @Override
                    public void complete(boolean error) {
                        
                    }
                });

        RxView.clicks(mVerCodeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            
            @Override
            public void success(Void result) {
                requestVerCode();
            }
            
            @Override
            public void complete(boolean error) {
                
            }
        });

        // Disabled at the start so the button stays off until the combined check first reports
        // both fields filled.
        LayoutUtils.setButtonEnabled(mSubmitBnt, false);
    }

    @Override
    protected void initPresenter() {
        presenter = new ChangeMobilePresenter(this, this);
    }

    @Override
    public void finish() {
        // Every close, including the one in onMobileChanged, goes through here and adds the
        // slide-out-right transition.
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVerifyCodeSent() {
        //发送验证码
        mLoadingView.setVisibility(View.GONE);
        if (countDownTimer == null) {
            // Made once with 60000, 1000 and the code button; later sends call start again on the
            // same instance instead of creating another.
            countDownTimer = new VerifyCodeTimer(this, 60000, 1000, mVerCodeBtn);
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
    public void onMobileChanged() {
        mLoadingView.setVisibility(View.GONE);

        Intent intent = new Intent(this, MyResumeAct.class);
        Bundle bundle = new Bundle();
        // The field is read again here, so the returned value is whatever it holds now, trimmed,
        // handed back under "editValue" with RESULT_OK.
        bundle.putString("editValue", getMobile());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
