/*
 * A city read from JSON: the name comes from "name" or "areaName", and its areas from the "child"
 * array.
 */
package com.syvevan.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City {
    public long id;
    @SerializedName(value = "name", alternate = "areaName")
    public String name;
    public String parentId;
    @SerializedName("child")
    public List<Area> areaList;

    public City() {

    }

    public City(String name){
        this.name=name;
    }
}
