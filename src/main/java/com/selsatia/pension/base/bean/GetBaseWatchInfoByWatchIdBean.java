/*
 * Holds a snapshot of a watch wearer's state for one device and user: heart-rate bounds, wearing
 * status, mood and fatigue codes, and a series of heart-rate readings. All scalar values,
 * including the numeric bounds, are strings. Comparing a reading against the limits therefore
 * needs parsing first; compared as text, "100" sorts before "60".
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

import java.util.List;

/**
 * 获取手表基本信息接口 getBaseWatchInfoByWatchId
 */
public class GetBaseWatchInfoByWatchIdBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 心率标准上限
     */
    private String standardMax;
    /**
     * 心率标准下限
     */
    private String standardMin;
    /**
     * 佩戴状态 0-佩戴
     */
    private String deviceStatus;
    /**
     * 情绪 1-失落 0/2-平和 3-兴奋
     */
    private String mood;
    /**
     * 疲劳度 0~3
     */
    private String fatigue;
    /**
     * 心率列表
     */
    private List<HeartBeatEntity> heartRateList;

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
     * 心率标准上限
     */
    public String getStandardMax() {
        // The upper and lower limits have independent setters; nothing checks that the minimum
        // stays below the maximum.
        return standardMax;
    }

    /**
     * 心率标准上限
     */
    public void setStandardMax(String standardMax) {
        this.standardMax = standardMax;
    }

    /**
     * 心率标准下限
     */
    public String getStandardMin() {
        return standardMin;
    }

    /**
     * 心率标准下限
     */
    public void setStandardMin(String standardMin) {
        this.standardMin = standardMin;
    }

    /**
     * 佩戴状态 0-佩戴
     */
    public String getDeviceStatus() {
        // The status is stored unchanged, so values other than "0" reach the caller as received.
        return deviceStatus;
    }

    /**
     * 佩戴状态 0-佩戴
     */
    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * 情绪 1-失落 0/2-平和 3-兴奋
     */
    public String getMood() {
        // Two codes, 0 and 2, share one meaning, so code that maps moods to display text must
        // treat them alike.
        return mood;
    }

    /**
     * 情绪 1-失落 0/2-平和 3-兴奋
     */
    public void setMood(String mood) {
        this.mood = mood;
    }

    /**
     * 疲劳度 0~3
     */
    public String getFatigue() {
        // Fatigue is text; parse it to an int before comparing levels.
        return fatigue;
    }

    /**
     * 疲劳度 0~3
     */
    public void setFatigue(String fatigue) {
        this.fatigue = fatigue;
    }

    /**
     * 心率列表
     */
    public List<HeartBeatEntity> getHeartRateList() {
        // Returns the list object itself, not a copy; it is null when no readings were set.
        return heartRateList;
    }

    /**
     * 心率列表
     */
    public void setHeartRateList(List<HeartBeatEntity> heartRateList) {
        this.heartRateList = heartRateList;
    }

}
