/*
 * Carries a position refresh for a user's device: updated latitude and longitude, a server time
 * and a phone time. The six String fields have plain getters and setters with no parsing, so the
 * times and coordinates are stored exactly as received.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 刷新主人位置数据
 */
public class RefreshOwnerPositionBean extends Modelbean {

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 更新纬度
     */
    private String mapPositioningLatitude;
    /**
     * 更新经度
     */
    private String mapPositioningLongitude;
    /**
     * 丢失时间(服务器)
     */
    private String getTime;
    /**
     * 丢失时间(手机)
     */
    private String getUpdateTime;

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
        // Null until set; no check here links the user id to the device id.
        return userId;
    }

    /**
     * 用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 更新经度
     */
    public String getMapPositioningLongitude() {
        // Longitude and latitude have separate setters, so set both before passing the bean on, or
        // it carries a mixed pair.
        return mapPositioningLongitude;
    }

    /**
     * 更新经度
     */
    public void setMapPositioningLongitude(String mapPositioningLongitude) {
        this.mapPositioningLongitude = mapPositioningLongitude;
    }

    /**
     * 更新纬度
     */
    public String getMapPositioningLatitude() {
        return mapPositioningLatitude;
    }

    /**
     * 更新纬度
     */
    public void setMapPositioningLatitude(String mapPositioningLatitude) {
        this.mapPositioningLatitude = mapPositioningLatitude;
    }

    /**
     * 丢失时间
     */
    public String getGetTime() {
        return getTime;
    }

    /**
     * 丢失时间
     */
    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    /**
     * 丢失时间
     */
    public String getGetUpdateTime() {
        // Holds the phone-side time; getGetTime returns the server-side one.
        return getUpdateTime;
    }

    /**
     * 丢失时间
     */
    public void setGetUpdateTime(String getUpdateTime) {
        this.getUpdateTime = getUpdateTime;
    }

}
