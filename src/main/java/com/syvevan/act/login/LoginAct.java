/*
 * The radio group switches between password and code mode. Each submit validates the mobile and
 * the credential of that mode locally, shows the loading view and hands the request to
 * LoginPresenter. The presenter answers through the LoginView callbacks, each of which hides the
 * loading view again. WeChat login takes two steps: sendWechatAuth opens WeChat, then the auth
 * code comes back over RxBus and starts loginByWechat. Every success, including one reported by a
 * screen started from here, ends in loginDone.
 */
package com.syvevan.act.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.self.WxBindMobileAct;
import com.syvevan.manager.UserManager;
import com.syvevan.model.WxInfo;
import com.syvevan.presenter.account.LoginPresenter;
import com.syvevan.react.AsgRNTControlCenter;
import com.syvevan.rx.RxBus;
import com.syvevan.rx.event.MessageEvent;
import com.syvevan.rx.subscriber.EventSubscriber;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApkFileNames;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.VerifyCodeTimer;
import com.syvevan.view.account.LoginView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Login screen: mobile and password, or mobile and SMS code (the fast login, which also registers
 * a new number), or WeChat. A successful login returns result code 30 to the caller and tells
 * React Native through AsgRNTControlCenter.loginSuccess.
 */
public class LoginAct extends BaseAct<LoginPresenter> implements LoginView {

    @Bind(R.id.login_rg)
    RadioGroup mRg;
    @Bind(R.id.login_mobile)
    EditText mMobileEd;
    @Bind(R.id.login_psw_layout)
    LinearLayout mPswLayout;
    @Bind(R.id.login_psw)
    EditText mPswEd;
    @Bind(R.id.login_code_layout)
    LinearLayout mCodeLayout;
    @Bind(R.id.login_code)
    EditText mCodeEd;
    @Bind(R.id.login_get_code)
    TextView mGetCode;
    @Bind(R.id.login_submit)
    Button mSubmit;
    @Bind(R.id.login_register)
    TextView mRegister;
    @Bind(R.id.login_forget)
    TextView mForget;
    @Bind(R.id.login_wx)
    TextView mWx;
    @Bind(R.id.login_loading)
    LoadingView mLoadingView;

    /**
     * Created on the first code sent and reused for later sends; cancelled in onDestroy.
     */
    private VerifyCodeTimer countDownTimer;
    /**
     * Created and registered on the first WeChat tap only, then reused for every later tap.
     */
    private IWXAPI wxApi;

    private boolean isCodeLogin() {
        // Code mode is the login_by_code button only. Any other checked id, including -1 when
        // nothing is checked, counts as password mode.
        return mRg.getCheckedRadioButtonId() == R.id.login_by_code;
    }

    private String getMobile() {
        // Trimmed, so spaces typed around the number neither fail validation nor reach the
        // presenter.
        return mMobileEd.getText().toString().trim();
    }

    private void requestVerCode() {
        // An invalid number only toasts; nothing is shown busy and the button can be tapped again.
        if (ApkFileNames.isMobileValid(getMobile())) {
            mLoadingView.setVisibility(View.VISIBLE);
            // The loading view stays up until onVerifyCodeSent or hideLoading takes it down.
            presenter.requestVerifyCode(getMobile());
        } else {
            ToastUtils.showToastRes(this, R.string.mobile_input_error_hint, true);
        }
    }

    private void submitLogin() {
        // The mobile is checked first in both modes, then the credential of the current mode. Any
        // failure toasts and sends nothing.
        if (!ApkFileNames.isMobileValid(getMobile())) {
            ToastUtils.showToastRes(this, R.string.mobile_input_error_hint, true);
        } else if (isCodeLogin()) {
            String code = mCodeEd.getText().toString().trim();
            // The trimmed code must be exactly four characters; "123" or "12345" is rejected here
            // without a request.
            if (code.length() != 4) {
                ToastUtils.showToastRes(this, R.string.ver_input_error_hint, true);
                return;
            }
            // The fast login takes a map keyed "mobile" and "code", while the password login takes
            // two plain arguments.
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", getMobile());
            params.put("code", code);
            mLoadingView.setVisibility(View.VISIBLE);
            presenter.loginFast(params);
        } else {
            String password = mPswEd.getText().toString().trim();
            // A password of only spaces trims to empty and is rejected. No length rule applies,
            // and the trimmed value is what gets sent.
            if (password.isEmpty()) {
                ToastUtils.showToastRes(this, R.string.psw_input_error_hint, true);
                return;
            }
            mLoadingView.setVisibility(View.VISIBLE);
            presenter.loginByPassword(getMobile(), password);
        }
    }

    private void sendWechatAuth() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            // registerApp runs once, together with creating the api, before the first sendReq.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        SendAuth.Req req = new SendAuth.Req();
        // WeChat returns the grant to WXEntryActivity, which posts only the code; this screen
        // never checks the state.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        wxApi.sendReq(req);
    }

    private void loginDone() {
        // Relies on UserManager already holding the logged-in user. Every caller reaches this
        // point only after a login has succeeded.
        AsgRNTControlCenter.loginSuccess(UserManager.getInstance().getUser().sessionId);
        // The result is set before finish so the caller receives 30. finish also plays the
        // slide-down exit.
        setResult(30);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.login_title);
    }

    @Override
    protected void initListener() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one of the two input rows is visible at a time, matching the field
                // submitLogin reads.
                mCodeLayout.setVisibility(isCodeLogin() ? View.VISIBLE : View.GONE);
                mPswLayout.setVisibility(isCodeLogin() ? View.GONE : View.VISIBLE);
            }
        });
        // Every button here is throttled to one click per second, so a double tap sends one
        // request. bindToLifecycle drops the subscription when the screen goes.
        RxView.clicks(mGetCode).throttleFirst(1L, TimeUnit.SECONDS).compose(bindToLifecycle())
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        requestVerCode();
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
        RxView.clicks(mSubmit).throttleFirst(1L, TimeUnit.SECONDS).compose(bindToLifecycle())
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        submitLogin();
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
        RxView.clicks(mRegister).throttleFirst(1L, TimeUnit.SECONDS).compose(bindToLifecycle())
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        // Request code 0 is also used for the WeChat bind screen. onActivityResult
                        // tells results apart only by code 30, which means logged in for both.
                        startActivityForResult(new Intent(LoginAct.this, RegisterAct.class), 0);
                        slideInFromRight();
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
        RxView.clicks(mForget).throttleFirst(1L, TimeUnit.SECONDS).compose(bindToLifecycle())
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        // No extras: ResetPasswordAct opens in reset mode.
                        startAct(ResetPasswordAct.class);
                        slideInFromRight();
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
        RxView.clicks(mWx).throttleFirst(1L, TimeUnit.SECONDS).compose(bindToLifecycle())
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        sendWechatAuth();
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
        // WXEntryActivity posts the auth code that WeChat hands back.
        RxBus.getInstance().toObservable(MessageEvent.class).compose(this.<MessageEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<MessageEvent>rxSchedulers())
                .subscribe(new EventSubscriber<MessageEvent>() {
                    @Override
                    protected void onEvent(MessageEvent messageEvent) {
                        // The subscription lasts until DESTROY rather than pause, because the code
                        // arrives after WeChat has been in front and this screen was paused. Any
                        // MessageEvent on the bus is taken as an auth code.
                        mLoadingView.setVisibility(View.VISIBLE);
                        presenter.loginByWechat(messageEvent.message);
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterAct and WxBindMobileAct return 30 once the user is logged in.
        if (resultCode == 30) {
            loginDone();
        }
    }

    @Override
    public void finish() {
        // Every exit goes through here and slides down to the bottom, loginDone and the back key
        // included.
        super.finish();
        slideDownToBottom();
    }

    /**
     * A WeChat login: a bound phone means the user is logged in, otherwise the phone is bound
     * first with the openId.
     */
    @Override
    public void showWxInfo(WxInfo wxInfo) {
        mLoadingView.setVisibility(View.GONE);
        // A bound phone goes straight to loginDone. Otherwise WxBindMobileAct receives the openId,
        // and its result 30 comes back through onActivityResult into loginDone.
        if (wxInfo.bindUserPhoneFlag) {
            loginDone();
        } else {
            Intent intent = new Intent(this, WxBindMobileAct.class);
            intent.putExtra("openId", wxInfo.openId);
            startActivityForResult(intent, 0);
            slideInFromRight();
        }
    }

    /**
     * The code was sent: the get-code button counts down 60 s.
     */
    @Override
    public void onVerifyCodeSent() {
        mLoadingView.setVisibility(View.GONE);
        if (countDownTimer == null) {
            // One timer serves every send: 60000 ms in all with a tick every 1000 ms, which is 60
            // ticks driving mGetCode.
            countDownTimer = new VerifyCodeTimer(this, 60000L, 1000L, mGetCode);
        }
        countDownTimer.start();
        // Focus moves to the code field, ready for the code just sent.
        mCodeEd.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // the countdown holds this screen and its button: it ends with the screen
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Logged in with password or code.
     */
    @Override
    public void onLoggedIn() {
        // Password and code logins end here; a WeChat login ends in showWxInfo instead.
        mLoadingView.setVisibility(View.GONE);
        loginDone();
    }

    @Override
    public void hideLoading() {
        // The null check covers a call that arrives after the bound views were cleared.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
