/*
 * One work-history entry. It is Serializable, so it can be put into an Intent or Bundle, and lists
 * of it arrive through WorkBean.rows.
 */
package com.syvevan.model;

import java.io.Serializable;

/**
 * 工作经历
 */
public class Work implements Serializable {

    /**
     * 公司名称
     */
    public String company;

    /**
     * 职位
     */
    public String job;

    /**
     * 姓名
     */
    public String contact;

    /**
     * 电话
     */
    public String reterencemobile;

    /**
     * 地区
     */
    public String area;

    /**
     * 时间
     */
    public String time;

    /**
     * 开始时间
     */
    public String entryTime;

    /**
     * 结束时间
     */
    public String leaveTime;

    /**
     * 公司地址
     */
    public String workAddress;

    /**
     * 部门
     */
    public String postion;

    /**
     * id
     */
    public int id;

    /**
     * 上级姓名
     */
    public String leaderName;

    /**
     * 入库时间
     */
    public String addTime;

    /**
     * Sets only job and time; every other field stays null, and id stays 0, until assigned.
     */
    public Work(String job, String time) {
        this.job = job;
        this.time = time;
    }
}
