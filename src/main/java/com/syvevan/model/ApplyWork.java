package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

/**
 * @Title: ApplyWork
 * @Package com.syvevan.model
 */
public class ApplyWork {
    public int recId;//		项目编号
    public String recName;//		项目名称
    public String logo;//		项目logo
    /**
     * The JSON key merImagePath fills image; every other field uses its own name as the key.
     */
    @SerializedName(value = "merImagePath")
    public String image;//		收到消息的图片
    public String area;//		收到消息的工作城市
    public String payment;//		收到消息的工作工资
    public String startTime;//		收到消息的项目开始时间
    public String endTime;//		收到消息的项目结束时间
    public String startDateFormat;//		开始时间
    public String endDateFormat;//		结束时间
    public int applyStatus;//		0:待操作1：已完成：2驳回
    /**
     * This is the text form of applyStatus as sent; nothing here derives it from the int.
     */
    public String applyStatusValue;//	待操作,已完成,已驳回	操作状态
    public int applyId;//		申请ID
}
