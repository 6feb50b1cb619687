/*
 * One target entry; icon is read from the iconPath key, the other fields by name.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

public class Target {
    public int id;
    @SerializedName("iconPath")
    public String icon;
    public int drawable;
    public String content;
    public String wordCode;
}
