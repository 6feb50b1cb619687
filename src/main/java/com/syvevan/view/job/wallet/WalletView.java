package com.syvevan.view.job.wallet;

import com.syvevan.model.WalletDetailList;

/**
 * Wallet details and rewards both arrive as a WalletDetailList; hideWallet takes nothing.
 */
public interface WalletView {
    void showWallet(WalletDetailList walletDetailList);

    void showWalletRewards(WalletDetailList rewards);

    void hideWallet();
}
