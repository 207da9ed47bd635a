/*
 * Holds the check for whether a user is logged in on another device: the user's ID, a hardware
 * code for the current device, and a yes/no answer. All three are kept as strings and stored
 * unchanged.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 是否在其他设备登录接口 anotherplacelogin
 */
public class AnotherplaceloginBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 设备特征码
     */
    private String hardCode;
    /**
     * 是否在其他设备登录 0-否 1-是
     */
    private String isAnother;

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
     * 设备特征码
     */
    public String getHardCode() {
        // The hardware code is opaque text here; nothing checks its format or length.
        return hardCode;
    }

    /**
     * 设备特征码
     */
    public void setHardCode(String hardCode) {
        this.hardCode = hardCode;
    }

    /**
     * 是否在其他设备登录 0-否 1-是
     */
    public String getIsAnother() {
        // Returns the flag as text, so callers compare with "1" rather than with a number or
        // boolean.
        return isAnother;
    }

    /**
     * 是否在其他设备登录 0-否 1-是
     */
    public void setIsAnother(String isAnother) {
        this.isAnother = isAnother;
    }

}
