package com.syvevan.view;

import com.syvevan.model.Banner;
import com.syvevan.model.EarnMoney;
import com.syvevan.model.HeadLine;
import com.syvevan.model.Job;

import java.util.List;

/**
 * Home screen callbacks: the headline scroll, job, headline, banner and earn-money lists, the
 * location permission's answer, the banner timer's tick and the end of a failed refresh.
 */
public interface HomeView {
    void scrollHeadLine(int tick);

    void showHomeJobs(List<Job> jobs);

    void onLocationPermission(boolean granted);

    void showHeadLines(List<HeadLine> headLines);

    void showHomeBanners(List<Banner> banners);

    void showEarnMoney(List<EarnMoney> earnMoneys);

    void showNextBanner();

    void finishRefresh();
}
