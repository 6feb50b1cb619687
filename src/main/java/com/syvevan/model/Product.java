/*
 * One product whose name and image are read from productName and imgPath; the prices stay strings.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

public class Product {
    public String id;
    @SerializedName("productName")
    public String name;
    @SerializedName("imgPath")
    public String image;
    public String price;
    public String minPrice;
}
