/*
 * Withdrawal totals: the available amount read from accountTotalAmount, plus the amount already
 * withdrawn.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

public class Withdraw {
    /**
     * 可提现
     */
    @SerializedName("accountTotalAmount")
    public String amount;

    /**
     * 累计提现
     */
    public String withdrawedAmount;
}
