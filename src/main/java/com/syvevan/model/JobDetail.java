/*
 * Full job record parsed by Gson, with many fields renamed from server keys, plus a helper that
 * builds a display time range. Because it is Serializable, the Company and ProCityArea it holds
 * are Serializable too.
 */
package com.syvevan.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobDetail implements Serializable {
    public int id;
    @SerializedName(value = "recName")
    public String name;
    @SerializedName(value = "merLogoImgUrl")
    public String logo;
    public String position;//职位
    public String longtitude;//	经度
    public String latitude;//	纬度
    @SerializedName(value = "jobDescription")
    public String desc;//		工作内容
    @SerializedName(value = "recruitNum")
    public int recuitCount;//人数
    @SerializedName(value = "welfare")
    public String welfareTarget;//福利对象
    public String workStartTime;//项目工作开始时间
    public String workEndTime; //项目工作结束时间
    public String workStartDate;//项目工作开始时间
    public String workEndDate; //	项目工作结束时间
    @SerializedName(value = "payment")
    public String salary;
    @SerializedName(value = "basicPay")
    public String basicSalary;//工资
    public String jobWelfare;//福利
    public String settleAccount;//	结算方式
    public String requirement;//	职位要求
    @SerializedName(value = "jobRequirement")
    public String duty;//	岗位职责
    @SerializedName(value = "addressForPCA")
    public ProCityArea address;//	地址
    public String addressInfo;//	详细地址
    public String addressPCA;//	详细地址
    public int fullPartMark;//	全职标识	int		1-全职，2-兼职
    @SerializedName(value = "merchant")
    public Company company;//公司类
    public String releaseTime;//	发布时间
    @SerializedName(value = "wechatShareUrl")
    public String shareUrl;//	分享地址
    public int applyCount;
    @SerializedName(value = "collect")
    public boolean isFavorite;
    public int applyStatus;

    /**
     * Shared by every getTime call on this object and emptied at the start of each call, so a
     * result holds only that call's text.
     */
    private StringBuffer sb = new StringBuffer();

    public String getTime() {
        sb.setLength(0);
        // Dates are added only when both ends are non-empty; TextUtils.isEmpty treats null and ""
        // alike.
        if (!TextUtils.isEmpty(workStartDate) && !TextUtils.isEmpty(workEndDate)) {
            sb.append(workStartDate).append("~").append(workEndDate);
        }
        // Times follow after a space, again only if both are set: dates A and B with times C and D
        // give "A~B C~D", times alone give " C~D", and neither gives an empty string.
        if (!TextUtils.isEmpty(workStartTime) && !TextUtils.isEmpty(workEndTime)) {
            sb.append(" ").append(workStartTime).append("~").append(workEndTime);
        }

        return sb.toString();
    }

}
