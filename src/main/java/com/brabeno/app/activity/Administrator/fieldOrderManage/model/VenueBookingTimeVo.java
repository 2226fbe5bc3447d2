/*
 * A serializable description of when a venue is open: the weekdays as one text value, plus the
 * list of daily opening time slots.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;
import java.util.List;

public class VenueBookingTimeVo implements Serializable{
    /**
     * Weekday numbers separated by commas, for example "1,2,3,4,5,6,7" for all seven days.
     */
    private String openWeeks; //一周之中的开放的时间范围   1,2,3,4,5,6,7
    private List<VenueOpeningTimes> openingTimes;//一周每一天开放的时间段范围

    public String getOpenWeeks() {
        return openWeeks;
    }

    public void setOpenWeeks(String openWeeks) {
        this.openWeeks = openWeeks;
    }

    public List<VenueOpeningTimes> getOpeningTimes() {
        return openingTimes;
    }

    public void setOpeningTimes(List<VenueOpeningTimes> openingTimes) {
        this.openingTimes = openingTimes;
    }
}
