/*
 * Response wrapper whose payload comes from the model key and its status from status.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

public class HttpResult2<T> {
    @SerializedName("model")
    public T data;
    @SerializedName(value = "status")
    public int ret;
    public String msg;
}
