package com.syvevan.view;

/**
 * Page-level loading indicator, shown and hidden by separate calls.
 */
public interface PageStateView {
    void showPageLoading();

    void hidePageLoading();
}
