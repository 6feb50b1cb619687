/*
 * Implemented by the register screen; hideLoading ends each request.
 */
package com.syvevan.view.account;

/**
 * The register screen: the code was sent, the account was registered, the request ended.
 */
public interface RegisterView {
    void onVerifyCodeSent();

    void onRegistered();

    void hideLoading();
}
