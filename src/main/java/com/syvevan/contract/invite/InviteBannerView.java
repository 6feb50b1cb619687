package com.syvevan.contract.invite;

import com.syvevan.model.Banner;
import com.syvevan.model.Invite;

import java.util.List;

/**
 * Shows invite lists and banner lists, with loading states for the invites.
 */
public interface InviteBannerView {
    void showInviteList(List<Invite> invites);

    void showInviteBanners(List<Banner> banners);

    void showInviteLoading();

    void hideInviteLoading();
}
