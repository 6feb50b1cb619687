/*
 * Generic response wrapper whose payload, message and status each accept several JSON key names.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

public class HttpResult<T> {
    public String code;
    /**
     * If one reply carries several of these keys, Gson keeps the last one read.
     */
    @SerializedName(value = "contents", alternate = {"retData", "data"})
    public T data;
    @SerializedName(value = "msg", alternate = {"retMsg"})
    public String msg;
    @SerializedName(value = "status", alternate = {"retCode"})
    public int ret;
    public String sessionId;
    public String secret;
    public String zmcDownloadUrl;

}
