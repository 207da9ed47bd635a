/*
 * Holds a device's position for a user as longitude and latitude text, together with a place name
 * and a city. Each of the six fields is a String with a plain getter and setter. Nothing here
 * converts coordinates or checks their range, so a latitude outside -90 to 90, or a blank string,
 * is kept as it is.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 通过经纬度反解析详细地址 mapPositioningLocation
 */
public class LocationBean extends Modelbean {

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 定位名称
     */
    private String mapPositioningName;
    /**
     * 定位城市
     */
    private String mapPositioningCity;
    /**
     * 经度
     */
    private String mapPositioningLongitude;
    /**
     * 纬度
     */
    private String mapPositioningLatitude;

    /**
     * 用户ID
     */
    public String getUserId() {
        // Returns the value last set, or null if no setter has run.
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
     * 定位名称
     */
    public String getMapPositioningName() {
        return mapPositioningName;
    }

    /**
     * 定位名称
     */
    public void setMapPositioningName(String mapPositioningName) {
        this.mapPositioningName = mapPositioningName;
    }

    /**
     * 定位城市
     */
    public String getMapPositioningCity() {
        return mapPositioningCity;
    }

    /**
     * 定位城市
     */
    public void setMapPositioningCity(String mapPositioningCity) {
        this.mapPositioningCity = mapPositioningCity;
    }

    /**
     * 经度
     */
    public String getMapPositioningLongitude() {
        // Kept as text, for example "116.40"; parse it with Double.parseDouble before any distance
        // math, and expect NumberFormatException on non-numeric text.
        return mapPositioningLongitude;
    }

    /**
     * 经度
     */
    public void setMapPositioningLongitude(String mapPositioningLongitude) {
        this.mapPositioningLongitude = mapPositioningLongitude;
    }

    /**
     * 纬度
     */
    public String getMapPositioningLatitude() {
        // Latitude and longitude are set separately, so a bean that is only partly updated can
        // hold one new coordinate and one old one.
        return mapPositioningLatitude;
    }

    /**
     * 纬度
     */
    public void setMapPositioningLatitude(String mapPositioningLatitude) {
        this.mapPositioningLatitude = mapPositioningLatitude;
    }

}
