package com.syvevan.view;

import com.syvevan.model.JobDetail;

/**
 * The job detail screen: the detail, the favourite mark switched, and a failed switch's end.
 */
public interface JobDetailView {
    void showJobDetail(JobDetail jobDetail);

    void onFavoriteChanged();

    void hideLoading();
}
