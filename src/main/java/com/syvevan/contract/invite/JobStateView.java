package com.syvevan.contract.invite;

/**
 * A job loading indicator, shown and hidden by two no-argument calls.
 */
public interface JobStateView {
    void showJobLoading();

    void hideJobLoading();
}
