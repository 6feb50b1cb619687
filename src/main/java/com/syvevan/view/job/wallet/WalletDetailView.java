package com.syvevan.view.job.wallet;

import com.syvevan.model.WalletDetailList;

/**
 * A single callback that takes a WalletDetailList to display.
 */
public interface WalletDetailView {
    void showIncomeDetail(WalletDetailList walletDetailList);
}
