/*
 * Holds the inputs for a password reset: phone number, new password, verification code, device
 * code and user id. Each is a String passed through its getter and setter unchanged, so no format
 * check on the phone number or code is done here.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 重置密码 resetPsw
 */
public class ResetPwdBean extends Modelbean {
	
	/**
	 * 手机号
	 */
	private String cellphone;
	/**
	 * 密码
	 */
	private String userPsw;
	/**
	 * 验证码
	 */
	private String identifyingcode;
	/**
	 * 设备特征码
	 */
	private String hardCode;
	/**
	 * 用户id
	 */
	private String userId;
	
	/**
	 * 手机号
	 */
	public String getCellphone() {
		return cellphone;
	}
	/**
	 * 手机号
	 */
	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
	/**
	 * 密码
	 */
	public String getUserPsw() {
		return userPsw;
	}
	/**
	 * 密码
	 */
	public void setUserPsw(String userPsw) {
		this.userPsw = userPsw;
	}
	/**
	 * 验证码
	 */
	public String getIdentifyingcode() {
		return identifyingcode;
	}
	/**
	 * 验证码
	 */
	public void setIdentifyingcode(String identifyingcode) {
		this.identifyingcode = identifyingcode;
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
	 * Returns the user id exactly as set, or null if setUserId was never called.
	 */
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
