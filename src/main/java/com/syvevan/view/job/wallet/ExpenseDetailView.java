/*
 * The expense tab implements this so the loading code can hand it each fetched WalletDetailList
 * page.
 */
package com.syvevan.view.job.wallet;

import com.syvevan.model.WalletDetailList;

/**
 * The expense tab of the pay details: a page of expense records.
 */
public interface ExpenseDetailView {
    void showExpenseDetail(WalletDetailList walletDetailList);
}
