/*
 * One headline: its name from the pageName key, and its creation time.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

public class HeadLine {
    @SerializedName("pageName")
    public String name;
    public String createTime;
}
