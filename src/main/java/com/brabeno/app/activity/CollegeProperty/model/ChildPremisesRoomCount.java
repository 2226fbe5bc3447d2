/*
 * Reports one building's name and id with its staff room count, housing count and occupancy rate,
 * all behind getters only.
 */
package com.brabeno.app.activity.CollegeProperty.model;

import java.io.Serializable;

/**
 * Staff room counts of one building.
 */
public class ChildPremisesRoomCount implements Serializable {

    private String premisesName;
    private int staffRoomCount;
    private int staffRoomHousingCount;
    /**
     * The rate arrives as a String and is not derived here from the two int counts, so it is shown
     * exactly as given.
     */
    private String staffOccupancyRate;
    private String premisesId;

    public String getPremisesName() {
        return premisesName;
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

    public String getPremisesId() {
        return premisesId;
    }
}
