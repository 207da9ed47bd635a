package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 校验设备序列号接口 checkDeviceNumber / 关联设备与用户接口 connectDeviceAndUser
 */
public class CheckDeviceNumBean extends Modelbean {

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
     * 设备序列号
     */
    private String serialNumber;
    /**
     * 设备类型 1-手表 2-空气养护仪
     */
    private String deviceType;
    /**
     * 养老类型 1-个人 2-养老机构 3-社区居委会
     */
    private String pensionType;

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
     * 设备序列号
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * 设备序列号
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * 设备类型 1-手表 2-空气养护仪
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * 设备类型 1-手表 2-空气养护仪
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 养老类型 1-个人 2-养老机构 3-社区居委会
     */
    public String getPensionType() {
        return pensionType;
    }

    /**
     * 养老类型 1-个人 2-养老机构 3-社区居委会
     */
    public void setPensionType(String pensionType) {
        this.pensionType = pensionType;
    }

}
