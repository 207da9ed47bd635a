/*
 * A single entry in a device list, with an ID, a display name and a type code. It has no base
 * class and no serialization version, which sets it apart from the Modelbean request types.
 */
package com.selsatia.pension.base.bean;

/**
 * 设备一览列表项
 */
public class DeviceBean {

    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备类型 1-手表 2-空气养护仪
     */
    private String deviceType;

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
     * 设备名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 设备名称
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 设备类型 1-手表 2-空气养护仪
     */
    public String getDeviceType() {
        // The type code is a String, so checks must compare against "1" or "2" as text, for
        // example "1".equals(getDeviceType()).
        return deviceType;
    }

    /**
     * 设备类型 1-手表 2-空气养护仪
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

}
