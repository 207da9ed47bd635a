/*
 * Holds the status code, status message and access token that every request and response bean
 * inherits. Each of the three is a plain string with an unchecked getter and setter.
 */
package com.selsatia.pension.base.common;

import java.io.Serializable;

/**
 * 所有请求/应答实体的父类：状态码、状态信息、访问令牌
 */
public class Modelbean implements Serializable {

	/**
	 * This is the fixed serialization version, and changing it makes instances serialized under
	 * the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 状态码（"0" 成功） */
	private String stateCode;

	/** 状态信息 */
	private String stateMsg;

	/** 访问令牌 */
	private String accessToken;

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getStateMsg() {
		return stateMsg;
	}

	public void setStateMsg(String stateMsg) {
		this.stateMsg = stateMsg;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
