/*
 * Names a device to delete by its ID, together with the receiving user's ID; both are strings
 * stored without checks.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 删除设备接口 deleteDevice
 */
public class DeleteDeviceBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 接收者用户ID
     */
    private String receiverUserId;
    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 接收者用户ID
     */
    public String getReceiverUserId() {
        return receiverUserId;
    }

    /**
     * 接收者用户ID
     */
    public void setReceiverUserId(String receiverUserId) {
        // No validation: an empty or null ID is stored and passed on as is.
        this.receiverUserId = receiverUserId;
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
        // The device ID is independent of the user ID; nothing here ties one to the other.
        this.deviceId = deviceId;
    }

}
