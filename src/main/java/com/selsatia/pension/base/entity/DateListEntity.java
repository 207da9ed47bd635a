/*
 * Bean for one daily health report entry, pairing a report ID with its date. Both are kept as raw
 * strings, so nothing here parses the date or checks its format.
 */
package com.selsatia.pension.base.entity;

/**
 * 健康报告（日）
 */
public class DateListEntity {

    /**
     * 健康报告ID
     */
    private String healthReportId;
    /**
     * 健康报告日期
     */
    private String healthReportDate;

    /**
     * 健康报告ID
     */
    public String getHealthReportId() {
        return healthReportId;
    }

    /**
     * 健康报告ID
     */
    public void setHealthReportId(String healthReportId) {
        this.healthReportId = healthReportId;
    }

    /**
     * 健康报告日期
     */
    public String getHealthReportDate() {
        return healthReportDate;
    }

    /**
     * 健康报告日期
     */
    public void setHealthReportDate(String healthReportDate) {
        this.healthReportDate = healthReportDate;
    }

}
