/*
 * A province with a string id, a name and its City list from child.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Province {
    public String id;
    public String name;
    @SerializedName("child")
    public List<City> cities;
}
