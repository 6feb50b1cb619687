package com.syvevan.view.job.wallet;

import com.syvevan.model.WalletDetailList;

/**
 * A single callback that takes a WalletDetailList as the summary.
 */
public interface WalletSummaryView {
    void showWalletSummary(WalletDetailList walletDetailList);
}
