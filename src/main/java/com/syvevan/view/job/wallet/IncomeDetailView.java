/*
 * The income tab implements this so the loading code can hand it each fetched WalletDetailList
 * page.
 */
package com.syvevan.view.job.wallet;

import com.syvevan.model.WalletDetailList;

/**
 * The income tab of the pay details: a page of income records.
 */
public interface IncomeDetailView {
    void showIncomeDetail(WalletDetailList walletDetailList);
}
