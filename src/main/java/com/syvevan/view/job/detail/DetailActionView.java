package com.syvevan.view.job.detail;

/**
 * Show and hide calls for a detail action, with no arguments.
 */
public interface DetailActionView {
    void showDetailAction();

    void hideDetailAction();
}
