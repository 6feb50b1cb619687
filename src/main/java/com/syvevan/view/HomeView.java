package com.syvevan.view;

import com.syvevan.model.Banner;
import com.syvevan.model.EarnMoney;
import com.syvevan.model.HeadLine;
import com.syvevan.model.Job;

import java.util.List;

/**
 * Home screen callbacks: unread count, job, headline, banner and earn-money lists, the refresh
 * flag, and empty and hidden states.
 */
public interface HomeView {
    void showUnread(int unread);

    void showHomeJobs(List<Job> jobs);

    void setRefreshing(boolean refresh);

    void showHeadLines(List<HeadLine> headLines);

    void showHomeBanners(List<Banner> banners);

    void showEarnMoney(List<EarnMoney> earnMoneys);

    void showHomeEmpty();

    void hideHome();
}
