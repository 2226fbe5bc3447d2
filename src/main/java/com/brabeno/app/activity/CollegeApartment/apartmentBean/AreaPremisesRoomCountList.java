/*
 * Carries one area's room totals plus a nested list of per-premises totals as a plain mutable
 * holder. Each setter stores the value or reference it is given, and each getter returns that same
 * value, with no checks or derivation. Counts start at 0, and the strings and the list start at
 * null until set.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * Room counts of a campus area with its premises.
 */
public class AreaPremisesRoomCountList implements Serializable {

    private String areaId;
    private String areaName;
    /**
     * Primitive int, so a count that was never set reads as 0, the same as a real zero.
     */
    private int allRoomCount;
    private int studentRoomCount;
    private int emptyRoomCount;
    /**
     * The getter returns this very list, so a caller that adds to it changes this object. To
     * serialize this object, the list and its elements must be serializable, or writing fails with
     * NotSerializableException.
     */
    private List<PremisesRoomCountList> premisesRoomCountList;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getAllRoomCount() {
        return allRoomCount;
    }

    public void setAllRoomCount(int allRoomCount) {
        this.allRoomCount = allRoomCount;
    }

    public int getStudentRoomCount() {
        return studentRoomCount;
    }

    public void setStudentRoomCount(int studentRoomCount) {
        this.studentRoomCount = studentRoomCount;
    }

    public int getEmptyRoomCount() {
        return emptyRoomCount;
    }

    public void setEmptyRoomCount(int emptyRoomCount) {
        this.emptyRoomCount = emptyRoomCount;
    }

    public List<PremisesRoomCountList> getPremisesRoomCountList() {
        return premisesRoomCountList;
    }

    public void setPremisesRoomCountList(List<PremisesRoomCountList> premisesRoomCountList) {
        this.premisesRoomCountList = premisesRoomCountList;
    }
}
