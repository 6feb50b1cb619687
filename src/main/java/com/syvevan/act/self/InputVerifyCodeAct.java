/*
 * Verifies the user before a payment password is set. It shows the logged-in user's mobile number
 * partly masked, lets the user request a verification code through the presenter, and takes the
 * typed code. A sent code starts a countdown on the resend button. A code the presenter accepts
 * sets codeVerified, opens SettingsPayPwdAct and closes this screen, and codeVerified then picks
 * the transition in finish.
 */
package com.syvevan.act.self;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.syvevan.act.BaseAct;
import com.syvevan.manager.UserManager;
import com.syvevan.model.User;
import com.syvevan.presenter2.CheckCodePresenter;
import com.syvevan.util.KeyboardUtil;
import com.syvevan.util.StringUtils;
import com.syvevan.util.VerifyCodeTimer;
import com.syvevan.view.CheckCodeView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 设置支付密码-输入验证码
 */
public class InputVerifyCodeAct extends BaseAct<CheckCodePresenter> implements CheckCodeView {

    /**
     * Created on the first successful send and reused for every later send, then cancelled in
     * onDestroy.
     */
    private VerifyCodeTimer countDownTimer;

    @Bind(R.id.ic_mobile)
    TextView mShowText;
    @Bind(R.id.ic_code)
    EditText mInput;
    @Bind(R.id.ic_get_code)
    TextView mGetCode;
    @Bind(R.id.ic_next)
    TextView mNext;
    @Bind(R.id.ic_loading)
    LoadingView mLoading;

    private User currentUser;
    /**
     * Set only in onVerifySuccess, so finish can tell a move forward from backing out.
     */
    private boolean codeVerified;

    @Override
    protected int getLayoutId() {
        return R.layout.input_code;
    }

    @Override
    protected void initData() {
       initToolbar(R.string.spp_title);

        // A logged-in user is required here, since the mobile number is read straight away.
        currentUser = UserManager.getInstance().getUser();

        String mobile = currentUser.mobile;
        // Masks characters 3 to 6 of the number, so "12345678901" becomes "123****8901". The
        // number must be non-null and at least seven characters long, or substring throws.
        String part1 = mobile.substring(0, 3);
        String part2 = mobile.substring(7, mobile.length());

        Resources resources = getResources();
        String text = StringUtils.concat(resources.getString(R.string.spp_input), part1, "****", part2, resources.getString(R.string.spp_msg));
        mShowText.setText(text);
    }

    @Override
    protected void initListener() {
        // 点击下一步
        RxView.clicks(mNext).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Empty or whitespace-only input is ignored, so Next does nothing until a code is
                // typed.
                String code = mInput.getText().toString().trim();
                if(!TextUtils.isEmpty(code)) {
                    KeyboardUtil.hideKeyboard(InputVerifyCodeAct.this);
                    mLoading.setText(R.string.ing_check_code);
                    presenter.validateCheckCode(code);
                }
            }
        });

        // 重新获取验证码
        RxView.clicks(mGetCode).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mLoading.setVisibility(View.VISIBLE);
                // The code is requested for the stored number, not the masked text on screen.
                presenter.sendCheckCode(currentUser.mobile);
            }
        });

        // The filter does the work: on every change, including RxBinding's first emission of the
        // current text, it switches Next between the active and gray backgrounds. The subscriber
        // itself does nothing.
        RxTextView.textChanges(mInput).filter(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                boolean hasInput = false;
                if(charSequence.length() > 0){
                    mNext.setBackgroundResource(R.drawable.selector_btn_touch);
                    hasInput = true;
                }else{
                    mNext.setBackgroundResource(R.drawable.gray_color_circle_normal);
                }
                return hasInput;
            }
        }).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new CheckCodePresenter(this, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCheckCodeValid() {
        mLoading.setVisibility(View.GONE);
        onVerifySuccess();
    }

    @Override
    public void onCheckCodeSent() {
        KeyboardUtil.showKeyboard(this);

        mLoading.setVisibility(View.GONE);
        mGetCode.setTextColor(getResources().getColor(R.color.text_gray_small));
        // 开始倒计时
        if(countDownTimer == null){
            countDownTimer = new VerifyCodeTimer(this, 60 * 1000, 1000, mGetCode);
        }
        // A resend reuses the existing timer and calls start again instead of creating a second
        // one.
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // the countdown holds this screen and its button: it ends with the screen
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void onVerifySuccess() {
        // Must be set before finish, which reads it to choose the transition.
        codeVerified = true;
        startAct(SettingsPayPwdAct.class);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // After a verified code the next screen slides in from the right. Otherwise this screen
        // slides out, as when backing out.
        if(codeVerified) {
            slideInFromRight();
        }else{
            finishSlideOutRight();
        }
    }
}
