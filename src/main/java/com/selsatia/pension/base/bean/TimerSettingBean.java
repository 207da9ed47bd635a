/*
 * Carries the data of the timer-setting call as strings: user ID, device ID, a timer choice, a
 * connection flag and the timer state. The field comments list 0, 1, 2, 4 and 8 hours as the timer
 * choices and "0" as the connected flag.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 设置中,定时设置接口 timerSetting
 */
public class TimerSettingBean extends Modelbean {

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
     * 定时 0、1、2、4、8小时
     */
    private String timeOperation;
    /**
     * 设备是否连接 0-已连接 其他-未连接
     */
    private String isGetDevice;
    /**
     * 定时状态
     */
    private String stateTime;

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
     * 定时 0、1、2、4、8小时
     */
    public String getTimeOperation() {
        return timeOperation;
    }

    /**
     * 定时 0、1、2、4、8小时
     */
    public void setTimeOperation(String timeOperation) {
        // No check limits the value to 0, 1, 2, 4 or 8; a value such as "3" is stored and returned
        // as it is.
        this.timeOperation = timeOperation;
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
     * 定时状态
     */
    public String getStateTime() {
        // Returns the timer state exactly as it was set, or null if it was never set.
        return stateTime;
    }

    /**
     * 定时状态
     */
    public void setStateTime(String stateTime) {
        this.stateTime = stateTime;
    }

}
