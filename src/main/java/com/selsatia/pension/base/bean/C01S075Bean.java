package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;

/**
 * SOS报警推送设置接口 getSOSPushConfig / setSOSPushConfig
 */
public class C01S075Bean extends Modelbean {

    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * SOS报警推送开关 0-关闭 1-开启
     */
    private String sosSwitch;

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
     * SOS报警推送开关 0-关闭 1-开启
     */
    public String getSosSwitch() {
        return sosSwitch;
    }

    /**
     * SOS报警推送开关 0-关闭 1-开启
     */
    public void setSosSwitch(String sosSwitch) {
        this.sosSwitch = sosSwitch;
    }

}
