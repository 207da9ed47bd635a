/*
 * Describes a device's lost status for one user: the owner's address and its coordinates, a lost
 * flag, the last updated coordinates, two lost times and a distance. All fields are Strings with
 * plain getters and setters and no logic. Comparing the owner position with the updated position,
 * or reading the flag, is left to the caller. The flag is documented as 0 for not lost and 1 for
 * lost, but any string is accepted.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 获取丢失信息接口 lostInfo
 */
public class LostInfoBean extends Modelbean {

    /**
     * Serialization version id, read by Java serialization when instances are serialized.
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
     * 主人地址
     */
    private String ownerAdress;
    /**
     * 主人纬度地址
     */
    private String ownerAdressLatitude;
    /**
     * 主人经度地址
     */
    private String ownerAdressLongitude;
    /**
     * 丢失标识 0-未丢失 1-已丢失
     */
    private String lostFlag;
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
     * 距离
     */
    private String distance;

    /**
     * The distance is stored as given; this class does not compute it from the two coordinate
     * pairs.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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
     * 主人地址
     */
    public String getOwnerAdress() {
        return ownerAdress;
    }

    /**
     * 主人地址
     */
    public void setOwnerAdress(String ownerAdress) {
        this.ownerAdress = ownerAdress;
    }

    /**
     * 主人纬度地址
     */
    public String getOwnerAdressLatitude() {
        return ownerAdressLatitude;
    }

    /**
     * 主人纬度地址
     */
    public void setOwnerAdressLatitude(String ownerAdressLatitude) {
        this.ownerAdressLatitude = ownerAdressLatitude;
    }

    /**
     * 主人经度地址
     */
    public String getOwnerAdressLongitude() {
        return ownerAdressLongitude;
    }

    /**
     * 主人经度地址
     */
    public void setOwnerAdressLongitude(String ownerAdressLongitude) {
        this.ownerAdressLongitude = ownerAdressLongitude;
    }

    /**
     * 丢失标识 0-未丢失 1-已丢失
     */
    public String getLostFlag() {
        // Compare with "1".equals(getLostFlag()) so that a null flag gives false instead of a
        // NullPointerException.
        return lostFlag;
    }

    /**
     * 丢失标识 0-未丢失 1-已丢失
     */
    public void setLostFlag(String lostFlag) {
        this.lostFlag = lostFlag;
    }

    /**
     * 更新经度
     */
    public String getMapPositioningLongitude() {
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
        // Because the field name begins with get, the getter is getGetTime, and bean introspection
        // reports the property as getTime.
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
        // Holds the phone-side time, kept apart from the server-side time in getTime; both are
        // stored as text.
        return getUpdateTime;
    }

    /**
     * 丢失时间
     */
    public void setGetUpdateTime(String getUpdateTime) {
        this.getUpdateTime = getUpdateTime;
    }

}
