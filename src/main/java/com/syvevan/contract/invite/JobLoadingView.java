package com.syvevan.contract.invite;

/**
 * Show and hide calls for the job list loading indicator.
 */
public interface JobLoadingView {
    void showJobListLoading();

    void hideJobListLoading();
}
