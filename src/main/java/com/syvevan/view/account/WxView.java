package com.syvevan.view.account;

import com.syvevan.model.WxInfo;

/**
 * Shows one WxInfo, with loading and empty states for it.
 */
public interface WxView {
    void showWxInfo(WxInfo wxInfos);

    void showWxLoading();

    void hideWxLoading();

    void showWxEmpty();
}
