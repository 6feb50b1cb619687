/*
 * A brand entry with its logo, links, version and type.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

/**
 * @Title: CompanyBrand
 * @Package com.syvevan.model
 */
public class CompanyBrand {
    public int brandId;
    public String logoImg;
    public String brandName;
    public String url;
    public String version;

    public String androidUrl;
    public String componentName;
    public String type;
    /**
     * default is a Java keyword, so the JSON key is mapped onto isDefault instead.
     */
    @SerializedName("default")
    public boolean isDefault;

}
