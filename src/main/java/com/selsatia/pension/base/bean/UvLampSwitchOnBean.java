package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 设置中,点击紫外灯开启接口 uvLampSwitchOn
 */
public class UvLampSwitchOnBean extends Modelbean {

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
     * 设备是否连接 0-已连接 其他-未连接
     */
    private String isGetDevice;
    /**
     * 紫外灯状态
     */
    private String stateLamp;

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
     * 紫外灯状态
     */
    public String getStateLamp() {
        return stateLamp;
    }

    /**
     * 紫外灯状态
     */
    public void setStateLamp(String stateLamp) {
        this.stateLamp = stateLamp;
    }

}
