package com.syvevan.model;

import java.io.Serializable;

/**
 * @Title: BankCard
 * @Package com.syvevan.model
 */
public class BankCard implements Serializable{
    public int id;//			银行卡id
    public String userName;//		持卡人电话号码
    public String mobile;//		银行卡绑定的电话号码
    public String bankName;//		银行卡名称
    public String cardNum;//		银行卡账号（6222****）
    /**
     * cardType is a String, so compare it against "1" or "2", not against ints.
     */
    public String cardType;//		银行卡类型（1借记卡2公用账户）
    public String createTime;//		创建日期
    public String bankLogo;//		银行卡logo url
    public String ownerName;//		开户行
    public String cardAddress;//		开户地址（""）
    public String imgPath;//		银行卡URL
}
