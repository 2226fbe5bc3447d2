/*
 * Describes one building open for selection: names, ids, a door position string, map coordinates
 * and a choosable bed count, plus its floors as CanChoiceFloorBean entries. Setters store values
 * as given and getters return them. No total is derived from the floor list.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A building with the beds a student may choose, and its floors.
 */
public class CanChoicePremisesAndBedCount implements Serializable {

    private String premisesId;
    private String premisesName;
    private String areaName;
    private String orgId;
    private String doorPosition;
    /**
     * Primitive doubles, so unset coordinates read as 0.0, which is a real point rather than a
     * missing one. Code placing a marker cannot tell the two apart.
     */
    private double latitude;
    private double longitude;
    /**
     * Stored separately from the floors and not computed as the sum of each floor's
     * canChoiceBedCount, so the two can disagree.
     */
    private int canChoiceBedCount;
    private List<CanChoiceFloorBean> canChoiceFloorList;

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDoorPosition() {
        return doorPosition;
    }

    public void setDoorPosition(String doorPosition) {
        this.doorPosition = doorPosition;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getCanChoiceBedCount() {
        return canChoiceBedCount;
    }

    public void setCanChoiceBedCount(int canChoiceBedCount) {
        this.canChoiceBedCount = canChoiceBedCount;
    }

    public List<CanChoiceFloorBean> getCanChoiceFloorList() {
        return canChoiceFloorList;
    }

    public void setCanChoiceFloorList(List<CanChoiceFloorBean> canChoiceFloorList) {
        this.canChoiceFloorList = canChoiceFloorList;
    }
}
