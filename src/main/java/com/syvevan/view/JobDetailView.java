package com.syvevan.view;

import com.syvevan.model.JobDetail;

/**
 * Receives one JobDetail, plus show and hide calls for its loading state.
 */
public interface JobDetailView {
    void showJobDetail(JobDetail jobDetail);

    void showDetailLoading();

    void hideDetailLoading();
}
