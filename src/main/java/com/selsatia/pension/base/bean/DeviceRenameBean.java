/*
 * Carries a rename request: which device, for which receiving user, and the new backup name to
 * store.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 设备更名接口 changeDeviceName
 */
public class DeviceRenameBean extends Modelbean {

    /**
     * Same fixed serialization version as the other Modelbean subclasses here.
     */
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
     * 设备备注名
     */
    private String deviceBackUpName;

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
        this.receiverUserId = receiverUserId;
    }

    /**
     * 设备ID
     */
    public String getDeviceId() {
        // The device ID is what identifies the renamed device; the receiver user ID does not take
        // part in the lookup here.
        return deviceId;
    }

    /**
     * 设备ID
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设备备注名
     */
    public String getDeviceBackUpName() {
        return deviceBackUpName;
    }

    /**
     * 设备备注名
     */
    public void setDeviceBackUpName(String deviceBackUpName) {
        // The name is kept exactly as given; trimming, length limits and handling of an empty name
        // are not done here.
        this.deviceBackUpName = deviceBackUpName;
    }

}
