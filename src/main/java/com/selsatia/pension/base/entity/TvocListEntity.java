/*
 * Pairs one time string with a list of reading strings.
 */
package com.selsatia.pension.base.entity;

import java.util.List;

public class TvocListEntity {
    private String time;
    /**
     * The readings are kept as text in the order given. The list passed in is stored itself and
     * returned by getTvoc, not copied.
     */
    private List<String> tvoc;

    public TvocListEntity(String time, List<String> tvoc) {
        this.time = time;
        this.tvoc = tvoc;
    }

    public List<String> getTvoc() {
        return tvoc;
    }

    public void setTvoc(List<String> tvoc) {
        this.tvoc = tvoc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
