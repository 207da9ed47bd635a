package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 设置中,点击负离子开启接口 anionSwitchOn
 */
public class AnionSwitchOnBean extends Modelbean {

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
     * 开关状态
     */
    private String stateLock;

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
     * 开关状态
     */
    public String getStateLock() {
        return stateLock;
    }

    /**
     * 开关状态
     */
    public void setStateLock(String stateLock) {
        this.stateLock = stateLock;
    }

}
