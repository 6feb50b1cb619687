/*
 * One wallet entry as parsed from JSON, which also carries paging fields and a list of month
 * groups.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 资产详情
 */
public class WalletDetail {

    /**
     * 模块名称
     */
    public String dataName;
    /**
     * 收益
     */
    public String reward;

    /**
     * 模块时间
     */
    public String dataTime;

    /**
     * 确定的模块类型
     */
    public String type;

    /**
     * 总金额
     */
    public String totalAmount;

    public String message;

    @SerializedName("originStr")
    public String origin;

    /**
     * 展示时间
     */
    public String createTime;

    public int pageIndex;

    /**
     * Stays 10 whenever the JSON omits pageSize, because Gson runs the no-argument constructor and
     * keeps field initializers.
     */
    public int pageSize = 10;

    public List<GroupMonth> data;

}
