package com.syvevan.model;

/**
 * @Title: BundleInfo
 * @Package com.syvevan.model
 */
public class BundleInfo {
    public String updateUrl;
    /**
     * hasCode is kept as a String, not a number.
     */
    public String hasCode;
}
