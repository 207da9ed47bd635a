package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 登录
 */
public class LoginBean extends Modelbean {

	private static final long	serialVersionUID	= 1L;
	
	/**
	 * 账号
	 */
	private String	userName;
	/**
	 * 密码
	 */
	private String	userPsw;
	/**
	 * 设备特征码
	 */
	private String	hardCode;
	/**
	 * 类型（1 viewd 0 viewb）
	 */
	private String	loadType;
	
	/**
	 * 其他设备登录是否进行提示 1-是  2-否
	 */
	private String	isAnother;
	
	/**
	 * 用户id
	 */
	private String	userId;
	
	/**
	 * This static accessor returns the constant 1L regardless of instance.
	 */
	public static long getSerialVersionUID() {
		
		return serialVersionUID;
	}
	
	/**
	 * 账号
	 */
	public String getUserName() {
		
		return userName;
	}
	
	/**
	 * 账号
	 */
	public void setUserName(String userName) {
		
		this.userName = userName;
	}
	
	/**
	 * 密码
	 */
	public String getUserPsw() {
		
		// The password is stored exactly as set, with no transformation in this class.
		return userPsw;
	}
	
	/**
	 * 密码
	 */
	public void setUserPsw(String userPsw) {
		
		this.userPsw = userPsw;
	}
	
	/**
	 * 设备特征码
	 */
	public String getHardCode() {
		
		return hardCode;
	}
	
	/**
	 * 设备特征码
	 */
	public void setHardCode(String hardCode) {
		
		this.hardCode = hardCode;
	}
	
	/**
	 * 类型（1 viewd 0 viewb）
	 */
	public String getLoadType() {
		
		// The type is "1" or "0" and is held as text, so compare strings rather than ints.
		return loadType;
	}
	
	/**
	 * 类型（1 viewd 0 viewb）
	 */
	public void setLoadType(String loadType) {
		
		this.loadType = loadType;
	}
	
	/**
	 * 其他设备登录是否进行提示 1-是  2-否
	 */
	public String getIsAnother() {
		// This flag uses "1" and "2", not the "1"/"0" of loadType.
		return isAnother;
	}
	
	/**
	 * 其他设备登录是否进行提示 1-是  2-否
	 */
	public void setIsAnother(String isAnother) {
		this.isAnother = isAnother;
	}
	/**
	 * 用户id
	 */
	public String getUserId() {
		
		return userId;
	}
	/**
	 * 用户id
	 */
	public void setUserId(String userId) {
		
		this.userId = userId;
	}
	
}
