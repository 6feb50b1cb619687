/*
 * Company details read from merchant-prefixed JSON keys. It is Serializable because JobDetail,
 * which is Serializable, holds one.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Company implements Serializable {
    @SerializedName("merchantName")
    public String name;
    @SerializedName("merchantDesc")
    public String desc;
    public String scale;//dictType=organizationScale
    public String industry;//行业
    @SerializedName("addrDetail")
    public String address;
    @SerializedName("nature")
    public String type;//公司性质
}
