/*
 * Implemented by the account binding screen; hideLoading ends either request.
 */
package com.syvevan.view;

/**
 * The account binding screen: WeChat bound or unbound, and the end of either request.
 */
public interface AccountBindView {
    void onWechatBound();

    void onWechatUnbound();

    void hideLoading();
}
