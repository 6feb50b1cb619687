/*
 * Wallet summary totals, kept as strings exactly as sent, together with the page of WalletDetail
 * entries held in rows.
 */
package com.syvevan.model;

import java.util.List;

/**
 * 资产详情列表
 */
public class WalletDetailList {
    /**
     * 账户总余额
     */
    public String totalAmount;

    /**
     * 待提现RMB
     */
    public String withdrawAmount;

    /**
     * 待生效RMB
     */
    public String waitTaskAmount;

    /**
     * 待发放无积分
     */
    public String asgWaitTaskAmount;

    /**
     * 总无积分
     */
    public String totalTaskAmount;

    public List<WalletDetail> rows;
}
