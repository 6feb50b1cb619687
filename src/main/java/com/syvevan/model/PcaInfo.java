/*
 * Province, city and area names; it is Serializable so that a ProCityArea can hold a list of them.
 */
package com.syvevan.model;

import java.io.Serializable;

/**
 * @Title: PcaInfo
 * @Package com.syvevan.model
 */
public class PcaInfo implements Serializable {
    public String province;
    public String city;
    public String area;
}
