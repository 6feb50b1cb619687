/*
 * Implemented by the login screen; hideLoading ends the WeChat, code and login requests.
 */
package com.syvevan.view.account;

import com.syvevan.model.WxInfo;

/**
 * The login screen: the WeChat login's answer, the code was sent, logged in, the request ended.
 */
public interface LoginView {
    void showWxInfo(WxInfo wxInfos);

    void onVerifyCodeSent();

    void onLoggedIn();

    void hideLoading();
}
