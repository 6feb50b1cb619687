/*
 * Adds ID card text fields to those of BankCardInfo; each is a public String that stays null until
 * it is set.
 */
package com.syvevan.ocr;

/**
 * Holds an ID card OCR result. The name is kept in the inherited bankName field.
 */
public class IdCardInfo extends BankCardInfo {
    public String address;
    public String idNumber;
    public String birthday;
    public String gender;
    public String ethnic;
    public String expiryDate;
    public String signDate;
    public String issueAuthority;
}
