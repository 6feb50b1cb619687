package com.syvevan.view.account;

/**
 * Show, hide and reset calls for an account action, with no arguments.
 */
public interface AccountActionView {
    void showAccountAction();

    void hideAccountAction();

    void resetAccountAction();
}
