package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 设置中,智能/睡眠模式接口 intelligentSleep
 */
public class IntelligentSleepBean extends Modelbean {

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
     * 模式 1-智能 2-睡眠 3-取消
     */
    private String sleepOperation;
    /**
     * 设备是否连接 0-已连接 其他-未连接
     */
    private String isGetDevice;
    /**
     * 模式状态
     */
    private String stateSleep;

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
     * 模式 1-智能 2-睡眠 3-取消
     */
    public String getSleepOperation() {
        return sleepOperation;
    }

    /**
     * 模式 1-智能 2-睡眠 3-取消
     */
    public void setSleepOperation(String sleepOperation) {
        this.sleepOperation = sleepOperation;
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
     * 模式状态
     */
    public String getStateSleep() {
        return stateSleep;
    }

    /**
     * 模式状态
     */
    public void setStateSleep(String stateSleep) {
        this.stateSleep = stateSleep;
    }

}
