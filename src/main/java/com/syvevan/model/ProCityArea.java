/*
 * A count with a list of PcaInfo addresses, held by JobDetail.
 */
package com.syvevan.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: ProCityArea
 * @Package com.syvevan.model
 */
public class ProCityArea implements Serializable {
    public int count;
    public List<PcaInfo> addr;
}
