package com.syvevan.model;

/**
 * @Title: SuiteList
 */
public class SuiteList {
    /**
     * Type 0 外链  1 app
     */
    public int type;
    public String suiteName;//:显示名
    public String displayImg;//: 显示图
    public String iosAction;//: iOS跳转action
    public String androidpackageName;//:Android跳转包名
    public String url;//   android app 下载地址
    public String version;//app 版本号
    /**
     * Both version and code are strings; parse code before comparing it numerically.
     */
    public String code;//    app 更新版本号
}
