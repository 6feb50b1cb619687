package com.syvevan.model;

import java.util.List;

/**
 * @Title: LearnBean
 * @Package com.syvevan.model
 */
public class LearnBean {
    /**
     * Learn rows; stays null when the JSON has no rows key.
     */
    public List<Learn> rows;
}
