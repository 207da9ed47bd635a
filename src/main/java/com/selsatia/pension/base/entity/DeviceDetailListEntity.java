/*
 * Holds one device entry as seven strings, all set together by the constructor and each
 * replaceable through its setter. No field is checked or parsed.
 */
package com.selsatia.pension.base.entity;

public class DeviceDetailListEntity {
    private String deviceId;
    private String deviceSupplier;
    private String deviceModel;
    private String deviceBackUpName;
    private String permissions;
    private String deviceState;
    /**
     * The count is kept as text. Callers must parse it before doing arithmetic, and null or
     * non-numeric text makes Integer.parseInt throw.
     */
    private String newMessageCount;

    /**
     * All seven parameters are String, so swapping two arguments still compiles. The order is id,
     * supplier, model, backup name, permissions, state, then message count last.
     */
    public DeviceDetailListEntity(String deviceId, String deviceSupplier, String deviceModel, String deviceBackUpName, String permissions, String deviceState,String newMessageCount) {
        this.deviceId = deviceId;
        this.deviceSupplier = deviceSupplier;
        this.deviceModel = deviceModel;
        this.deviceBackUpName = deviceBackUpName;
        this.permissions = permissions;
        this.deviceState = deviceState;
        this.newMessageCount=newMessageCount;
    }

    public String getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(String newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceSupplier() {
        return deviceSupplier;
    }

    public void setDeviceSupplier(String deviceSupplier) {
        this.deviceSupplier = deviceSupplier;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceBackUpName() {
        return deviceBackUpName;
    }

    public void setDeviceBackUpName(String deviceBackUpName) {
        this.deviceBackUpName = deviceBackUpName;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }
}
