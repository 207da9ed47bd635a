/*
 * Groups a list of DeviceDetailListEntity objects under one device type, together with that type's
 * code and two name strings.
 */
package com.selsatia.pension.base.entity;

import java.util.List;

public class DeviceListEntity {
    private String deviceType;
    private String deviceTypeName;
    private String deviceTypeEName;
    /**
     * Holds the list passed to the constructor or setter itself, not a copy. getDeviceList returns
     * that same object, so changes made through it alter this entity.
     */
    private List<DeviceDetailListEntity> deviceList;

    public DeviceListEntity(String deviceType, String deviceTypeName, String deviceTypeEName, List<DeviceDetailListEntity> deviceList) {
        this.deviceType = deviceType;
        this.deviceTypeName = deviceTypeName;
        this.deviceTypeEName = deviceTypeEName;
        this.deviceList = deviceList;
    }

    public String getDeviceTypeEName() {
        return deviceTypeEName;
    }

    public void setDeviceTypeEName(String deviceTypeEName) {
        this.deviceTypeEName = deviceTypeEName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public List<DeviceDetailListEntity> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceDetailListEntity> deviceList) {
        this.deviceList = deviceList;
    }
}
