/*
 * One earn-money entry: title, text, links and an image read from the imgPath key.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

/**
 * @Title: EarnMoney
 * @Package com.syvevan.model
 */
public class EarnMoney {
    public String title;
    public String content;
    public String appType;//APP 类型（app_id）
    public String url;
    @SerializedName(value = "imgPath")
    public String image;
    public String androidUrl;
}
