/*
 * Carries the data of the logout call: the user's ID and a device identifier string. Both are
 * plain fields whose accessors do no checks.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 退出登录接口 logOff
 */
public class LogOffBean extends Modelbean {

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
        // Both fields stay null unless set, and nothing here checks that either one is present.
        return hardCode;
    }

    /**
     * 设备特征码
     */
    public void setHardCode(String hardCode) {
        this.hardCode = hardCode;
    }

}
