/*
 * Carries the data of the watch unread-count call: device ID, user ID and the unread message
 * count. Each is a string that is set and read through plain accessors.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 获取手表未读消息数接口 getWatchNewInfoCount
 */
public class RedPointBean extends Modelbean {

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
     * 未读消息数
     */
    private String newMessageCount;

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
     * 未读消息数
     */
    public String getNewMessageCount() {
        // The count arrives as text. Parsing it into a number needs handling for null or
        // non-numeric values.
        return newMessageCount;
    }

    /**
     * 未读消息数
     */
    public void setNewMessageCount(String newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

}
