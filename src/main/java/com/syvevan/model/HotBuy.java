/*
 * A shop id with its Product list, read from productList.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotBuy {
    public String shopId;
    @SerializedName("productList")
    public List<Product> products;
}
