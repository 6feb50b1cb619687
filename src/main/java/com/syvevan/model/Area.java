/*
 * Id and name of one area, read from a City's child list.
 */
package com.syvevan.model;

public class Area {
    public long id;
    public String name;
}
