/*
 * Holds a serializable map from a string key to lists of VenueOpeningTimes; the class note says
 * the keys cover each weekday from Monday to Sunday.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

//周一到周日时间指标封装
public class MyTimeRanges implements Serializable {
    private HashMap<String, List<VenueOpeningTimes>> dateTimeMap;

    public HashMap<String, List<VenueOpeningTimes>> getDateTimeMap() {
        return dateTimeMap;
    }

    public void setDateTimeMap(HashMap<String, List<VenueOpeningTimes>> dateTimeMap) {
        this.dateTimeMap = dateTimeMap;
    }
}
