/*
 * A category with its parent id; its Post entries come from the JSON "child" array.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Classify {
    public int id;
    public String name;
    public int parentId;
    @SerializedName("child")
    public List<Post> posts;
}
