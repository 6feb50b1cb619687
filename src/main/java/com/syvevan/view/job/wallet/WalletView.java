package com.syvevan.view.job.wallet;

import com.syvevan.model.WalletDetailList;
import com.syvevan.model.WalletInfo;

/**
 * Wallet details and rewards both arrive as a WalletDetailList, with the source they were asked
 * for; finishRefresh takes nothing.
 */
public interface WalletView {
    void showWallet(WalletInfo info, WalletDetailList walletDetailList);

    void showWalletRewards(WalletInfo info, WalletDetailList rewards);

    void finishRefresh();
}
