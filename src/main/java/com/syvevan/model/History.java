/*
 * One history entry: an id, its text content and an int flag.
 */
package com.syvevan.model;

public class History {
    public int id;
    public String content;
    public int flag;
}
