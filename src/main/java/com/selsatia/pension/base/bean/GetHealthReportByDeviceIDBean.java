/*
 * Holds the data of the health-report call: user and device ID strings and a list of
 * HealthReportListEntity items, which the field comment describes as grouped by month. The
 * accessors only store and return, so every field is null until set.
 */
package com.selsatia.pension.base.bean;

import com.selsatia.pension.base.common.Modelbean;
import com.selsatia.pension.base.entity.HealthReportListEntity;

import java.util.List;

/**
 * 获取健康报告列表接口 getHealthReportByDeviceID
 */
public class GetHealthReportByDeviceIDBean extends Modelbean {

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
     * 健康报告列表（按月）
     */
    private List<HealthReportListEntity> healthReportList;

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
     * 健康报告列表（按月）
     */
    public List<HealthReportListEntity> getHealthReportList() {
        return healthReportList;
    }

    /**
     * 健康报告列表（按月）
     */
    public void setHealthReportList(List<HealthReportListEntity> healthReportList) {
        // Keeps the caller's list object itself rather than a copy, so later edits to that list
        // are visible through getHealthReportList.
        this.healthReportList = healthReportList;
    }

}
