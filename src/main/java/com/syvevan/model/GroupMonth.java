/*
 * One record with every value kept as a string, each filled from the JSON key of the same name.
 */
package com.syvevan.model;

/**
 * @Title: GroupMonth
 * @Package com.syvevan.model
 */
public class GroupMonth {

    public String createTime;
    public String typeStr;
    public String message;
    public String projectName;
    public String type;
    public String reward;
    public String wagesItemId;
    public String wagesTime;
    public String origin;
    public String projectNumber;
    public String userName;
}
