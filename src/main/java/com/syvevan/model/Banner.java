/*
 * One banner: its id, and its image link read from the imgPath key.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {
    public int id;
    @SerializedName(value = "imgPath")
    public String image;
}
