/*
 * An index letter with its City list, read from the child array.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Letter {
    public String name;
    @SerializedName("child")
    public List<City> citys;
}
