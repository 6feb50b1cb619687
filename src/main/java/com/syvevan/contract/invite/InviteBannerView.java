package com.syvevan.contract.invite;

import com.syvevan.model.Banner;
import com.syvevan.model.Invite;

import java.util.List;

/**
 * Shows invite lists and banner lists, the end of an invite request and the banner timer's tick.
 */
public interface InviteBannerView {
    void showInviteList(List<Invite> invites);

    void showInviteBanners(List<Banner> banners);

    void onInviteRequestEnd();

    void showNextBanner();
}
