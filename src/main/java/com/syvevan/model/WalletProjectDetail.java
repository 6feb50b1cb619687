/*
 * A single project share record: name, number, time and amount, all stored as strings.
 */
package com.syvevan.model;

/**
 * 项目分成单子
 */
public class WalletProjectDetail {
	public String name;

	/**
	 * 编号
	 */
	public String numberId;

	/**
	 * 时间
	 */
	public String time;

	/**
	 * 金额
	 */
	public String amount;

}
