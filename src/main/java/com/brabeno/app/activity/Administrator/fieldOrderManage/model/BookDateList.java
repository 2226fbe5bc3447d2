/*
 * Pairs one booked day, held as an unparsed string in data, with that day's list of time ranges;
 * the detail screen prints one line for each instance.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 预订的一天及当天的时间段。
 */
public class BookDateList implements Serializable {

    private List<VenueOpeningTimes> times;
    private String data;

    public List<VenueOpeningTimes> getTimes() {
        return times;
    }

    public void setTimes(List<VenueOpeningTimes> times) {
        this.times = times;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
