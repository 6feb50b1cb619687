/*
 * Holds the signed-in user's profile as Gson fills it from server JSON. Several fields accept an
 * alternate key, so replies of different shapes land in the same field. Besides plain data, the
 * class offers two completeness checks on the name and phone fields, and the two treat null
 * differently.
 */
package com.syvevan.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户个人信息
 */
public class User {

    /**
     * 用户id
     */
    public int userId;

    /**
     * 用于识别用户
     */
    public String sessionId;

    /**
     * 用户名
     */
    public String username;

    /**
     * 手机号码
     */
    @SerializedName(value = "mobile", alternate = {"userPhone"})
    public String mobile;

    /**
     * 用户图像
     */
    @SerializedName(value = "nikeImg", alternate = {"imgResource"})
    public String nikeImg;

    /**
     * 昵称
     */
    @SerializedName(value = "nikeName", alternate = {"trueName"})
    public String nikeName;

    /**
     * 省份名字
     */
    @SerializedName("provinceName")
    public String province;

    /**
     * 城市名字
     */
    @SerializedName("cityName")
    public String city;

    /**
     * 地区名字
     */
    @SerializedName("regionName")
    public String region;

    /**
     * 身高
     */
    public String height;

    /**
     * 体重
     */
    public String weight;

    /**
     * 学历
     */
    public String education;

    /**
     * 邮箱
     */
    public String email;

    /**
     * QQ
     */
    @SerializedName("qqAccount")
    public String qq;

    /**
     * 生日
     */
    public String birth;

    /**
     * 性别
     */
    public int sex;


    /**
     * 身份证认证状态
     */
    public String checkIdcard;

    /**
     * 健康证
     */
    @SerializedName("healthCertificate")
    public int health;

    /**
     * 用户类型
     */
    public String userType;

    /**
     * 身份标识
     */
    public String idCard;

    /**
     * 资产总额
     */
    @SerializedName(value = "totalaccount", alternate = {"asgBalanceAmount"})
    public String totalaccount;

    /**
     * zmc资产总额
     */
    public String zmcBalanceAmount;

    /**
     * 就业表的id
     */
    public String eid;

    /**
     * 希望工作省份
     */
    public String expectProvince;

    /**
     * 希望工作城市
     */
    public String expectCity;

    /**
     * 希望工作地区
     */
    public String expectRegion;

    /**
     * 地址
     */
    public String address;

    /**
     * 是否绑定手机号
     */
    public boolean bindPhoneFlag = true;

    /**
     * 是否支付密码
     */
    public boolean isPayPassword;

    /**
     * 等级
     */
    public int level;

    /**
     * 对老板说话
     */
    @SerializedName("message")
    public String sayToBoss;

    /**
     * 是否绑定微信
     */
    public int wechatFlag;

    /**
     * Filled from the JSON key wechatAccount; wechatFlag above is a separate integer field.
     */
    @SerializedName("wechatAccount")
    public String wechatId;

    public String url;

    /**
     * 累积现金
     */
    public String totalPay;

    /**
     * 总收入
     */
    public String totalIncome;

    /**
     * 品牌公司信息
     */
    public List<CompanyBrand> companyBrands;

    /**
     * 1为完全型全职，0为非全职
     */
    public int fullPartMark;

    /**
     * 检查个人信息
     */
    public boolean checkEmpty() {
        // TextUtils.equals treats null as different from "", so only an empty string fails here
        // and a missing (null) field still passes. Example: nikeName "Li", mobile null and
        // province "A" give true.
        return !TextUtils.equals("", nikeName) && !TextUtils.equals("", mobile) && !TextUtils.equals("", province);
    }

    /**
     * Stricter than checkEmpty: nikeName and mobile must be neither null nor empty, and province
     * is not consulted. With nikeName "Li" and mobile null this returns false, though checkEmpty
     * returns true for the same data.
     */
    public boolean isCanApply() {
        return !TextUtils.equals(null, nikeName) && !TextUtils.equals(null, mobile) && !TextUtils.equals("", nikeName) &&
                !TextUtils.equals("", mobile);
    }
}
