/*
 * Pairs a time label with lists of maximum and minimum heart-rate readings held as text, set
 * through the constructor or the setters.
 */
package com.selsatia.pension.base.bean;

import java.util.List;

public class HeartBeatEntity {
    private String         time;
    private List<String> MaxValue;
    private List<String> MinValue;

    public HeartBeatEntity(String time, List<String> maxValue, List<String> minValue) {
        this.time = time;
        // Stores the caller's list reference without copying it, so later changes to that list
        // show through getMaxValue.
        MaxValue = maxValue;
        MinValue = minValue;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getMaxValue() {
        return MaxValue;
    }

    public void setMaxValue(List<String> maxValue) {
        MaxValue = maxValue;
    }

    public List<String> getMinValue() {
        return MinValue;
    }

    public void setMinValue(List<String> minValue) {
        MinValue = minValue;
    }
}
