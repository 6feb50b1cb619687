package com.syvevan.view;

/**
 * Declares the loading, hidden-loading and empty states a screen can show.
 */
public interface StatusView {
    void showLoading();

    void hideLoading();

    void showEmpty();
}
