/*
 * Paging state plus accumulated WalletDetail entries; the constructor makes sure both are non-null
 * from the start.
 */
package com.syvevan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产详情
 */
public class WalletInfo {

	public Pager pager;

	public String origin;

	/**
	 * 如果判断为刷新，则true
	 */
	public boolean isRefresh;

    public int name;

	public List<WalletDetail> details;

	public WalletInfo() {
		details = new ArrayList<>();
		pager = new Pager();
	}
}
