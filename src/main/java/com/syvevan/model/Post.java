/*
 * A position entry: its type comes from positionType, its name from name or positionName, and its
 * PostItem list from child.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Post implements Serializable {
    @SerializedName("positionType")
    public int type;
    @SerializedName(value = "name", alternate = "positionName")
    public String name;
    public int id;

    @SerializedName("child")
    public List<PostItem> items;

    public Post() {

    }

    public Post(String name) {
        this.name = name;
    }
}
