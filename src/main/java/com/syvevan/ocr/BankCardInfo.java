/*
 * Plain holder for a recognized card's number, bank name, card type ordinal and error code.
 */
package com.syvevan.ocr;

public class BankCardInfo {
    public String bankCardNumber;
    public String bankName;
    public int cardType;
    public int errorCode;
}
