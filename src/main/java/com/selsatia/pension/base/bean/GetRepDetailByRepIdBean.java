/*
 * Carries one health report's details for a user: title, date, watch wear time, counts of
 * heart-rate warnings, SOS calls and family calls, step count, sleep-stage shares, fatigue and
 * mood. Every field is a String with a plain getter and setter, so nothing is parsed, checked or
 * defaulted here, and an unset field reads back as null. A caller that needs arithmetic, such as
 * summing the three sleep shares, must convert the text itself and handle null or non-numeric
 * values.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 根据报告id获得当前报告详情
 */
public class GetRepDetailByRepIdBean extends Modelbean {
	
	/**
	 * 用户ID
	 */
	private String userId;
	/**
	 * 健康报告id
	 */
	private String healthReportId;
	/**
	 * 报告标题
	 */
	private String healthReportTitle;
	/**
	 * 报告日期
	 */
	private String healthReportDate;
	/**
	 * 手表佩戴时间
	 */
	private String watchWearTime;
	/**
	 * 心率预警次数
	 */
	private String heartRateWarningTimes;
	/**
	 * 一键呼叫次数
	 */
	private String sosTimes;
	/**
	 * 亲情呼叫次数
	 */
	private String callTimes;
	/**
	 * 步数
	 */
	private String stepCount;
	/**
	 * 浅睡百分比
	 */
	private String lightSleepLang;
	/**
	 * 中睡百分比
	 */
	private String midSleepLang;
	/**
	 * 深睡百分比
	 */
	private String deepSleepLang;
	/**
	 * 疲劳水平
	 */
	private String fatigueLevel;
	/**
	 * 情绪
	 */
	private String emotional;
	/**
	 * 用户ID
	 */
	public String getUserId() {
		// Returns the value last passed to the setter, or null if the setter was never called.
		return userId;
	}
	/**
	 * 用户ID
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * 健康报告id
	 */
	public String getHealthReportId() {
		return healthReportId;
	}
	/**
	 * 健康报告id
	 */
	public void setHealthReportId(String healthReportId) {
		this.healthReportId = healthReportId;
	}
	/**
	 * 报告标题
	 */
	public String getHealthReportTitle() {
		return healthReportTitle;
	}
	/**
	 * 报告标题
	 */
	public void setHealthReportTitle(String healthReportTitle) {
		this.healthReportTitle = healthReportTitle;
	}
	/**
	 * 报告日期
	 */
	public String getHealthReportDate() {
		return healthReportDate;
	}
	/**
	 * 报告日期
	 */
	public void setHealthReportDate(String healthReportDate) {
		this.healthReportDate = healthReportDate;
	}
	/**
	 * 手表佩戴时间
	 */
	public String getWatchWearTime() {
		return watchWearTime;
	}
	/**
	 * 手表佩戴时间
	 */
	public void setWatchWearTime(String watchWearTime) {
		this.watchWearTime = watchWearTime;
	}
	/**
	 * 心率预警次数
	 */
	public String getHeartRateWarningTimes() {
		// The count is kept as text, so "3" and "03" are different strings here; parse the value
		// before comparing counts.
		return heartRateWarningTimes;
	}
	/**
	 * 心率预警次数
	 */
	public void setHeartRateWarningTimes(String heartRateWarningTimes) {
		this.heartRateWarningTimes = heartRateWarningTimes;
	}
	/**
	 * 一键呼叫次数
	 */
	public String getSosTimes() {
		return sosTimes;
	}
	/**
	 * 一键呼叫次数
	 */
	public void setSosTimes(String sosTimes) {
		this.sosTimes = sosTimes;
	}
	/**
	 * 亲情呼叫次数
	 */
	public String getCallTimes() {
		return callTimes;
	}
	/**
	 * 亲情呼叫次数
	 */
	public void setCallTimes(String callTimes) {
		this.callTimes = callTimes;
	}
	/**
	 * 步数
	 */
	public String getStepCount() {
		// Steps are stored as text, so a value such as "12000" must be parsed before it can be
		// added to another total.
		return stepCount;
	}
	/**
	 * 步数
	 */
	public void setStepCount(String stepCount) {
		this.stepCount = stepCount;
	}
	/**
	 * 浅睡百分比
	 */
	public String getLightSleepLang() {
		// The light, mid and deep shares are stored separately and nothing here requires them to
		// add up to 100.
		return lightSleepLang;
	}
	/**
	 * 浅睡百分比
	 */
	public void setLightSleepLang(String lightSleepLang) {
		this.lightSleepLang = lightSleepLang;
	}
	/**
	 * 中睡百分比
	 */
	public String getMidSleepLang() {
		return midSleepLang;
	}
	/**
	 * 中睡百分比
	 */
	public void setMidSleepLang(String midSleepLang) {
		this.midSleepLang = midSleepLang;
	}
	/**
	 * 深睡百分比
	 */
	public String getDeepSleepLang() {
		return deepSleepLang;
	}
	/**
	 * 深睡百分比
	 */
	public void setDeepSleepLang(String deepSleepLang) {
		this.deepSleepLang = deepSleepLang;
	}
	/**
	 * 疲劳水平
	 */
	public String getFatigueLevel() {
		// Stored exactly as given, with no range or set of allowed values enforced.
		return fatigueLevel;
	}
	/**
	 * 疲劳水平
	 */
	public void setFatigueLevel(String fatigueLevel) {
		this.fatigueLevel = fatigueLevel;
	}
	/**
	 * 情绪
	 */
	public String getEmotional() {
		return emotional;
	}
	/**
	 * 情绪
	 */
	public void setEmotional(String emotional) {
		this.emotional = emotional;
	}
	
}
