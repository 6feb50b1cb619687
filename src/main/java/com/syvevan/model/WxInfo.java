package com.syvevan.model;

/**
 * 微信登录信息
 */
public class WxInfo {
	
	/**
	 * 会话id
	 */
	public String sessionId;
	
	/**
	 * 微信openid
	 */
	public String openId;

	/**
	 * 绑定手机号标识
	 */
	public boolean bindUserPhoneFlag;
}
