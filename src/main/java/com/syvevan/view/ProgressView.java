package com.syvevan.view;

/**
 * Two no-argument calls that show or hide a progress indicator.
 */
public interface ProgressView {
    void showProgress();

    void hideProgress();
}
