/*
 * Update notice read by Gson; url and desc come from updateUrl and updateDesc.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

public class Version {

    public int type;

    @SerializedName("updateUrl")
    public String url;

    @SerializedName("updateDesc")
    public String desc;

}
