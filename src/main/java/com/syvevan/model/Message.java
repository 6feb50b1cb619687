/*
 * One message row: a title, a description and an int drawable.
 */
package com.syvevan.model;

public class Message {
    public String title;
    public String desc;
    public int drawable;
}
