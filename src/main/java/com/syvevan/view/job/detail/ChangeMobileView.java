/*
 * Callbacks the change-mobile screen implements so the code running the change can report each
 * step back to it.
 */
package com.syvevan.view.job.detail;

/**
 * The change mobile screen: the request ended, the code was sent, the number was changed.
 */
public interface ChangeMobileView {
    void hideLoading();

    void onVerifyCodeSent();

    void onMobileChanged();
}
