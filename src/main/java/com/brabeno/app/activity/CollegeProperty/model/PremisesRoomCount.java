/*
 * Reports one area's id and name with its staff room count, housing count and occupancy rate, all
 * behind getters only. It mirrors ChildPremisesRoomCount, but at the area level.
 */
package com.brabeno.app.activity.CollegeProperty.model;

import java.io.Serializable;

/**
 * Staff room counts of one area.
 */
public class PremisesRoomCount implements Serializable {

    private String areaId;
    private String areaName;
    private int staffRoomCount;
    private int staffRoomHousingCount;
    /**
     * As in the building counts, the rate is a String held as given rather than computed from the
     * two counts.
     */
    private String staffOccupancyRate;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getStaffRoomCount() {
        return staffRoomCount;
    }

    public int getStaffRoomHousingCount() {
        return staffRoomHousingCount;
    }

    public String getStaffOccupancyRate() {
        return staffOccupancyRate;
    }
}
