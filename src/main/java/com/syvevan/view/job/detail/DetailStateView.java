package com.syvevan.view.job.detail;

/**
 * Show, hide and reset calls for a detail state, with no arguments.
 */
public interface DetailStateView {
    void showDetailState();

    void hideDetailState();

    void resetDetailState();
}
