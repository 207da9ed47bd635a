/*
 * Describes a watch for a user: its ID, model and backup name, each a plain string stored without
 * validation. The model and the backup name are separate values, so changing the name never alters
 * the model.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 获取手表设备信息接口 getWatchInfoByWatchId
 */
public class EquipInfoBean extends Modelbean {

    /**
     * Fixed serialization version; changing it makes copies serialized earlier unreadable.
     */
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
     * 设备型号
     */
    private String deviceModel;
    /**
     * 设备备注名
     */
    private String deviceBackUpName;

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
     * 设备型号
     */
    public String getDeviceModel() {
        // Model and backup name are set independently; setting one never changes the other or the
        // device ID.
        return deviceModel;
    }

    /**
     * 设备型号
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * 设备备注名
     */
    public String getDeviceBackUpName() {
        // Returns null until setDeviceBackUpName stores a value.
        return deviceBackUpName;
    }

    /**
     * 设备备注名
     */
    public void setDeviceBackUpName(String deviceBackUpName) {
        this.deviceBackUpName = deviceBackUpName;
    }

}
