package com.syvevan.view.account;

/**
 * Account loading, hidden-loading and empty states, all taking no arguments.
 */
public interface AccountStateView {
    void showAccountLoading();

    void hideAccountLoading();

    void showAccountEmpty();
}
