package com.syvevan.model;

/**
 * @Title: HomeImg
 * @Package com.syvevan.model
 */
public class HomeImg {
    /**
     * An image path and a link url, both kept as plain strings.
     */
    public String imgPath;
    public String url;
}
