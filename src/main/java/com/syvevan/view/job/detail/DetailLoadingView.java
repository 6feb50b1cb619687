package com.syvevan.view.job.detail;

/**
 * A single no-argument call that shows detail progress; no hide call is declared.
 */
public interface DetailLoadingView {
    void showDetailProgress();
}
