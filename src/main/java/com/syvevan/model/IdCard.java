/*
 * An identity card record: number, holder name, picture links and check state.
 */
package com.syvevan.model;

public class IdCard {
    public String idCard;
    public String userName;
    public String url;
    public int picId;
    public int checkIdcard;//0未认证 1已认证
    public String idFrontImg;
    public String idBackImg;
}
