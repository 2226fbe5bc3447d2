/*
 * Holds room and bed figures for one campus area and its premises. The counts are independent
 * fields: nothing derives notAuthBedCount from bedAllCount and alreadyAuthBedCount. So with 100
 * beds and 60 authorized, notAuthBedCount still reads whatever was set, not 40.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * Room source authorization figures of a campus area.
 */
public class AreaAuth implements Serializable {

    private String id;
    private String name;
    private int roomAllCount;
    /**
     * Total beds; the three bed counts below are not checked to add up to it.
     */
    private int bedAllCount;
    private int alreadyAuthBedCount;
    private int notAuthBedCount;
    /**
     * Stored as given, separate from notAuthBedCount.
     */
    private int notUseBedCount;
    /**
     * A people count, kept apart from the bed counts.
     */
    private int personCount;
    /**
     * Per-premises figures of this area; null until set, and returned as the held list itself.
     */
    private List<PremisesAuth> authorityPremisesList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoomAllCount() {
        return roomAllCount;
    }

    public void setRoomAllCount(int roomAllCount) {
        this.roomAllCount = roomAllCount;
    }

    public int getBedAllCount() {
        return bedAllCount;
    }

    public void setBedAllCount(int bedAllCount) {
        this.bedAllCount = bedAllCount;
    }

    public int getAlreadyAuthBedCount() {
        return alreadyAuthBedCount;
    }

    public void setAlreadyAuthBedCount(int alreadyAuthBedCount) {
        this.alreadyAuthBedCount = alreadyAuthBedCount;
    }

    public int getNotAuthBedCount() {
        return notAuthBedCount;
    }

    public void setNotAuthBedCount(int notAuthBedCount) {
        this.notAuthBedCount = notAuthBedCount;
    }

    public int getNotUseBedCount() {
        return notUseBedCount;
    }

    public void setNotUseBedCount(int notUseBedCount) {
        this.notUseBedCount = notUseBedCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    /**
     * Callers get the same list object, so edits to it change this area.
     */
    public List<PremisesAuth> getAuthorityPremisesList() {
        return authorityPremisesList;
    }

    public void setAuthorityPremisesList(List<PremisesAuth> authorityPremisesList) {
        this.authorityPremisesList = authorityPremisesList;
    }
}
