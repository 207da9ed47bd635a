/*
 * Carries six String fields: user and device ids, place name, city, and longitude and latitude
 * text. Getters and setters move values in and out with no validation or conversion, and every
 * field starts as null.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

public class LocationCityBean extends Modelbean {

    /**
     * Java serialization uses this value when instances are serialized; changing it makes data
     * written with the old value unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 用户ID
     */
    private String            userId;
    /**
     * 设备ID
     */
    private String            deviceId;
    /**
     * 定位名称
     */
    private String            mapPositioningName;
    /**
     * 定位城市
     */
    private String            mapPositioningCity;
    /**
     * 定位经度
     */
    private String            mapPositioningLongitude;
    /**
     * 定位纬度
     */
    private String            mapPositioningLatitude;

    /**
     * 定位纬度
     */
    public String getMapPositioningLatitude() {
        // The latitude accessors come first in this class but behave like the others: the value is
        // returned exactly as stored.
        return mapPositioningLatitude;
    }

    /**
     * 定位纬度
     */
    public void setMapPositioningLatitude(String mapPositioningLatitude) {
        this.mapPositioningLatitude = mapPositioningLatitude;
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
        // City text is stored separately from the coordinates, and nothing keeps the two
        // consistent.
        return mapPositioningCity;
    }

    /**
     * 定位城市
     */
    public void setMapPositioningCity(String mapPositioningCity) {
        this.mapPositioningCity = mapPositioningCity;
    }

    /**
     * 定位经度
     */
    public String getMapPositioningLongitude() {
        // Text such as "39.9" must be parsed before it can be used as a number; the value is null
        // until set.
        return mapPositioningLongitude;
    }

    /**
     * 定位经度
     */
    public void setMapPositioningLongitude(String mapPositioningLongitude) {
        this.mapPositioningLongitude = mapPositioningLongitude;
    }

}
