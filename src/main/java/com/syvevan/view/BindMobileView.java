/*
 * Implemented by the mobile binding screen; hideLoading ends each request.
 */
package com.syvevan.view;

/**
 * The WeChat account's mobile binding: the code was sent, the mobile was bound, the request ended.
 */
public interface BindMobileView {
    void onVerifyCodeSent();

    void onMobileBound();

    void hideLoading();
}
