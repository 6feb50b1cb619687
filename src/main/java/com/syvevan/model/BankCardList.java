package com.syvevan.model;

import java.util.List;

/**
 * @Title: BankCardList
 * @Package com.syvevan.model
 */
public class BankCardList {
    /**
     * Bank card rows; stays null when the JSON has no rows key.
     */
    public List<BankCard> rows;
}
