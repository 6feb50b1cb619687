/*
 * Implemented by the reset password screen; hideLoading ends the code and reset requests.
 */
package com.syvevan.view.account;

/**
 * The reset password screen: the code was sent, the password was reset, the request ended.
 */
public interface ResetPasswordView {
    void onVerifyCodeSent();

    void onPasswordReset();

    void hideLoading();
}
