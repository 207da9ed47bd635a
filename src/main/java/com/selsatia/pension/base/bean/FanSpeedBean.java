package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 设置中,风速调节接口 fanSpeed
 */
public class FanSpeedBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 风速 1-低 2-中 3-高
     */
    private String fanOperation;
    /**
     * 设备是否连接 0-已连接 其他-未连接
     */
    private String isGetDevice;
    /**
     * 风速状态
     */
    private String stateFan;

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
     * 风速 1-低 2-中 3-高
     */
    public String getFanOperation() {
        return fanOperation;
    }

    /**
     * 风速 1-低 2-中 3-高
     */
    public void setFanOperation(String fanOperation) {
        this.fanOperation = fanOperation;
    }

    /**
     * 设备是否连接 0-已连接 其他-未连接
     */
    public String getIsGetDevice() {
        return isGetDevice;
    }

    /**
     * 设备是否连接 0-已连接 其他-未连接
     */
    public void setIsGetDevice(String isGetDevice) {
        this.isGetDevice = isGetDevice;
    }

    /**
     * 风速状态
     */
    public String getStateFan() {
        return stateFan;
    }

    /**
     * 风速状态
     */
    public void setStateFan(String stateFan) {
        this.stateFan = stateFan;
    }

}
