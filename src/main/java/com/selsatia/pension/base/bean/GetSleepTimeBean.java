/*
 * Holds the last synced watch sleep figures for one user and device: light, moderate and deep
 * sleep durations, a quality value and a tip. All seven fields are Strings with plain getters and
 * setters and no parsing or checks. A caller that needs a total sleep time must convert each
 * duration itself.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 获取上一次同步的手表睡眠时间和睡眠质量
 */
public class GetSleepTimeBean extends Modelbean {

	/**
	 * 用户ID
	 */
	private String userId;
	/**
	 * 设备ID
	 */
	private String deviceId;
	/**
	 * 轻睡时长
	 */
	private String mildSleepTime;
	/**
	 * 中睡时长
	 */
	private String moderateSleepTime;
	/**
	 * 熟睡时长
	 */
	private String deepSleepTime;
	/**
	 * 睡眠质量
	 */
	private String sleepQuality;
	/**
	 * 睡眠提示
	 */
	private String sleepTip;
	/**
	 * 用户ID
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * 用户ID
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * 设备ID
	 */
	public String getDeviceId() {
		return deviceId;
	}
	/**
	 * 设备ID
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	/**
	 * 轻睡时长
	 */
	public String getMildSleepTime() {
		// This class does not fix a unit for the duration; it returns the text exactly as set, or
		// null.
		return mildSleepTime;
	}
	/**
	 * 轻睡时长
	 */
	public void setMildSleepTime(String mildSleepTime) {
		this.mildSleepTime = mildSleepTime;
	}
	/**
	 * 中睡时长
	 */
	public String getModerateSleepTime() {
		return moderateSleepTime;
	}
	/**
	 * 中睡时长
	 */
	public void setModerateSleepTime(String moderateSleepTime) {
		this.moderateSleepTime = moderateSleepTime;
	}
	/**
	 * 熟睡时长
	 */
	public String getDeepSleepTime() {
		return deepSleepTime;
	}
	/**
	 * 熟睡时长
	 */
	public void setDeepSleepTime(String deepSleepTime) {
		this.deepSleepTime = deepSleepTime;
	}
	/**
	 * 睡眠质量
	 */
	public String getSleepQuality() {
		return sleepQuality;
	}
	/**
	 * 睡眠质量
	 */
	public void setSleepQuality(String sleepQuality) {
		this.sleepQuality = sleepQuality;
	}
	/**
	 * 睡眠提示
	 */
	public String getSleepTip() {
		// Free text returned unchanged, and null until set.
		return sleepTip;
	}
	/**
	 * 睡眠提示
	 */
	public void setSleepTip(String sleepTip) {
		this.sleepTip = sleepTip;
	}
	
}
