package com.syvevan.view.job.detail;

/**
 * A single no-argument call that shows the empty detail state.
 */
public interface DetailEmptyView {
    void showDetailEmpty();
}
