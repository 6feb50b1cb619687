package com.syvevan.view;

import com.syvevan.model.Banner;
import com.syvevan.model.Classify;
import com.syvevan.model.Job;

import java.util.List;

/**
 * Receives classifies, jobs and banners as lists, the banner timer's tick and a failed refresh.
 */
public interface ClassifyView {
    void showClassifies(List<Classify> classifies);

    void showJobs(List<Job> jobs);

    void showBanners(List<Banner> banners);

    void showNextBanner();

    void finishRefresh();
}
