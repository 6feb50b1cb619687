/*
 * Home screen item holding an int image, a title and a description.
 */
package com.syvevan.model;

public class HomeItemInfo {
    public int image;
    public String title;
    public String desc;
}
