package com.syvevan.view.job.wallet;

import com.syvevan.model.WalletDetailList;

/**
 * A single callback that takes a WalletDetailList of expense records.
 */
public interface WalletSummaryView {
    void showExpenseDetail(WalletDetailList walletDetailList);
}
