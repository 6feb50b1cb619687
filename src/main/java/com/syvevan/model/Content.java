package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

/**
 * @Title: Content
 * @Package com.syvevan.model
 */
public class Content<T> {
    /**
     * The rows key fills data, whatever type T is.
     */
    @SerializedName(value = "rows")
    public T data;
}
