/*
 * Paging request: the index defaults to 0, the size to 20, plus a status.
 */
package com.syvevan.model;

public class Pager {
    public int pageIndex;
    public int pageSize = 20;
    public String status;
}
