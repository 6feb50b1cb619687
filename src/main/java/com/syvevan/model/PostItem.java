/*
 * One position item with a name and an id, Serializable like Post.
 */
package com.syvevan.model;

public class PostItem implements java.io.Serializable {
    public String name;
    public int id;
}
