/*
 * Carries the data of the step-count call as three strings: device ID, user ID and the step count.
 * The accessors only assign and return, so every field starts as null.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * 获取运动步数接口 getMoveSteps
 */
public class GetMoveStepsBean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 运动步数
     */
    private String moveSteps;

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
        return userId;
    }

    /**
     * 用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 运动步数
     */
    public String getMoveSteps() {
        // The step count is kept as text. A caller that wants a number must parse it and handle
        // null or non-numeric values.
        return moveSteps;
    }

    /**
     * 运动步数
     */
    public void setMoveSteps(String moveSteps) {
        this.moveSteps = moveSteps;
    }

}
