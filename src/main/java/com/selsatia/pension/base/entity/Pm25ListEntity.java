/*
 * Bean for one day of PM2.5 readings: a date string and a list of values kept as strings. The
 * setter stores the given list itself and the getter returns that same list, so the caller and
 * this bean share it.
 */
package com.selsatia.pension.base.entity;

import java.util.List;

/**
 * PM2.5曲线数据（一天）
 */
public class Pm25ListEntity {

    /**
     * 日期
     */
    private String time;
    /**
     * PM2.5值
     */
    private List<String> pm25;

    /**
     * 日期
     */
    public String getTime() {
        return time;
    }

    /**
     * 日期
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * PM2.5值
     */
    public List<String> getPm25() {
        return pm25;
    }

    /**
     * PM2.5值
     */
    public void setPm25(List<String> pm25) {
        this.pm25 = pm25;
    }

}
