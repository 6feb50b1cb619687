/*
 * Runs the settings screen: each row is a throttled click stream that opens another screen, clears
 * the cache or starts sign-out. Sign-out has two entry points. The logout button asks the
 * presenter and waits for onLogoutConfirmed, while a RESULT_OK reply to the password-change
 * request signs out directly in onActivityResult. Both paths go through logout, which clears the
 * user through UserManager and then calls finish. The loggedOut flag, set only on the presenter
 * path, decides in finish whether the slide-out animation runs.
 */
package com.syvevan.act.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.act.BaseAct;
import com.syvevan.act.WebViewAct;
import com.syvevan.act.login.ResetPasswordAct;
import com.syvevan.contract.invite.SettingView;
import com.syvevan.manager.UserManager;
import com.syvevan.presenter2.UserPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.CacheUtil;
import com.syvevan.util.Logger;
import com.syvevan.util.StringUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Settings screen. It implements SettingView, and here those callbacks drive the logout flow
 * started by the logout button.
 */
public class SettingAct extends BaseAct<UserPresenter> implements SettingView {

    @Bind(R.id.setting_logout)
    TextView mLogout;
    @Bind(R.id.setting_loading)
    LoadingView mLoadingView;
    @Bind(R.id.setting_modify_psd)
    ImageTextLRView mModifyPsw;
    @Bind(R.id.setting_cache)
    ImageTextLRView mCache;
    @Bind(R.id.setting_pay_pwd)
    ImageTextLRView mPayPwd;
    @Bind(R.id.setting_question)
    ImageTextLRView mQuestion;
    @Bind(R.id.setting_feedback)
    ImageTextLRView mFeedback;
    @Bind(R.id.setting_about)
    ImageTextLRView mAbout;
    @Bind(R.id.setting_account)
    ImageTextLRView mAcount;

    /**
     * Set only in onLogoutConfirmed and read only in finish. It stays false on the password-change
     * sign-out path, so that path still slides out.
     */
    private boolean loggedOut = false;

    @Override
    protected int getLayoutId() {
        return R.layout.setting;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.setting_title);
        showCacheSize();
    }

    /**
     * Any exception while reading or showing the size is logged and swallowed, so the row keeps
     * its previous text. A null size is shown as empty text.
     */
    private void showCacheSize() {
        try {
            String size = CacheUtil.getFormattedCacheSize(this);
            mCache.setRightText(StringUtil.nullToEmpty(size));
        } catch (Exception e) {
            Logger.log("SettingAct Exception" + e.toString());
        }
    }

    private void openPayPwdVerify() {
        // Opened with no extras and no request code, so nothing comes back to onActivityResult
        // from this screen.
        startAct(InputVerifyCodeAct.class);
        slideInFromRight();
    }

    private void openModifyPsw() {
        Intent intent = new Intent(this, ResetPasswordAct.class);
        Bundle bundle = new Bundle();
        // The screen is reused for modifying, with isModifyPsw passed as true.
        bundle.putBoolean("isModifyPsw", true);
        intent.putExtras(bundle);
        // Request code 1 pairs with the check in onActivityResult. Only a RESULT_OK reply to this
        // request signs the user out.
        startActivityForResult(intent, 1);
        slideInFromRight();
    }

    @Override
    protected void initListener() {
        // Only asks the presenter and shows the spinner. The local sign-out happens in
        // onLogoutConfirmed once the presenter answers.
        RxView.clicks(mLogout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            // throttleFirst lets the first click in each one-second window through and drops the
            // rest. Taps at 0 ms, 400 ms and 1200 ms give two calls, at 0 and 1200, so a double
            // tap cannot send two requests.
            public void handleClick(Void aVoid) {
                //退出，帐号信息置空
                presenter.loadUser(SettingAct.this);
                mLoadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                // The value that reaches success is forwarded, cast to Void. Every
                // SimpleSubscriber in this class uses the same forwarding.
                handleClick((Void) o);
            }
        });
        RxView.clicks(mModifyPsw).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void handleClick(Void aVoid) {
                openModifyPsw();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                handleClick((Void) o);
            }
        });

        RxView.clicks(mCache).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void handleClick(Void aVoid) {
                // Clears first, then toasts, then rereads the size, so the row shows what is left
                // after clearing.
                CacheUtil.clearCache(SettingAct.this);
                ToastUtils.showToastRes(SettingAct.this, R.string.clear_cache_success, true);
                showCacheSize();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                handleClick((Void) o);
            }
        });

        // Uses a plain Action1 with compose(bindToLifecycle()), so this stream ends with the
        // activity lifecycle and does not go through SimpleSubscriber.
        RxView.clicks(mPayPwd).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openPayPwdVerify();
            }
        });

        RxView.clicks(mAbout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void handleClick(Void aVoid) {
                startAct(AboutAct.class);
                slideInFromRight();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                handleClick((Void) o);
            }
        });
        //常见问题
        RxView.clicks(mQuestion).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void handleClick(Void aVoid) {
                Bundle bundle = new Bundle();
                // The question page is loaded from the app's assets and handed to WebViewAct under
                // the key url.
                bundle.putString("url", "file:///android_asset/www/question.html");
                startAct(WebViewAct.class, bundle);
                slideInFromRight();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                handleClick((Void) o);
            }
        });
        RxView.clicks(mFeedback).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void handleClick(Void aVoid) {
                // When checkLogin returns false, nothing is opened here.
                if (checkLogin()) {
                    startAct(FeedbackAct.class);
                    slideInFromRight();
                }
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                handleClick((Void) o);
            }
        });

        RxView.clicks(mAcount).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new SimpleSubscriber() {
            public void handleClick(Void aVoid) {
                startAct(AccountBindAct.class);
                slideInFromRight();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                handleClick((Void) o);
            }
        });
    }

    @Override
    protected void initPresenter() {
        // The activity is passed both as context and as the SettingView, whose callbacks
        // (onLogoutConfirmed, hideLoading) the presenter answers.
        presenter = new UserPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        if (!loggedOut) finishSlideOutRight();
    }

    @Override
    public void onLogoutConfirmed() {
        // loggedOut must be true before logout calls finish, or the slide-out animation would
        // still run.
        mLoadingView.setVisibility(View.GONE);
        loggedOut = true;
        logout();
    }

    private void logout() {
        // The account is cleared before the screen closes, and both sign-out paths share this
        // order.
        UserManager.getInstance().logout();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // password was changed: sign out
        if (requestCode == 1 && resultCode == RESULT_OK) {
            logout();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) mLoadingView.setVisibility(View.GONE);
    }
}
