/*
 * A job list entry; Gson maps recName, logo, payment and releaseTime onto name, image, salary and
 * date, and reads the other fields by their own names.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

public class Job {
    public int id;
    @SerializedName("recName")
    public String name;
    @SerializedName("logo")
    public String image;
    public String city;
    @SerializedName("payment")
    public String salary;
    public String payBelow;//薪酬下限
    public String payAbove;//薪酬上限
    @SerializedName("releaseTime")
    public String date;
    public String distance;

    public String payUnit;//前端自己拼接出的时间单位

    public String getSalary() {
        return salary;
    }
}
