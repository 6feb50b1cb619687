/*
 * One invited user with nikeName, avatar and userName.
 */
package com.syvevan.model;

/**
 * @Title: Invite
 */
public class Invite {
    public String nikeName;
    public String avatar;
    public String userName;
}
