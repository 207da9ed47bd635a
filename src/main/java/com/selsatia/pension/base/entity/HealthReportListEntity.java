/*
 * Pairs one data string with a list of DateListEntity objects. Both are stored as given.
 */
package com.selsatia.pension.base.entity;

import java.util.List;

public class HealthReportListEntity {
    private String data;
    private List<DateListEntity> DateList;

    public HealthReportListEntity(String data, List<DateListEntity> dateList) {
        this.data = data;
        // The field name starts with a capital letter, so it differs from the parameter dateList
        // and needs no this. The same list object is kept.
        DateList = dateList;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<DateListEntity> getDateList() {
        return DateList;
    }

    public void setDateList(List<DateListEntity> dateList) {
        DateList = dateList;
    }
}
