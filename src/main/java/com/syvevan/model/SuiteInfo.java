package com.syvevan.model;

import java.util.List;

/**
 * @Title: SuiteInfo
 */
public class SuiteInfo {

    /**
     * Field names match the JSON keys as spelled, postion included.
     */
    public String employeeCode;//: 用户code
    public String postion;//:岗位ID
    public String brandName;//: 品牌名
    public String themeImg;//: 套装背景，
    public List<SuiteList> suiteList;
}
