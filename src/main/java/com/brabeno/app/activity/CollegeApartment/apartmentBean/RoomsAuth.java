/*
 * Reports, for one organization, total, authorized room, authorized bed and lack counts separately
 * for the male and female sides, as independent int fields with accessors. The class derives none
 * of them, so each count reads back exactly as stored. Being Serializable with no declared
 * serialVersionUID, renaming or retyping any field stops earlier serialized copies from reading
 * back.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * Rooms and beds authorized to an organization, by sex.
 */
public class RoomsAuth implements Serializable {

    private String id;
    private String name;
    /**
     * employeeName is its own text field, not looked up from id, so it can be null even when id is
     * set.
     */
    private String employeeName;
    /**
     * Every count is a primitive int, so an unset one reads 0, and each name repeats with male and
     * female prefixes.
     */
    private int maleAllCount;
    private int femaleAllCount;
    private int maleAuthorityRoomCount;
    private int maleAuthorityBedCount;
    private int maleLackCount;
    private int femaleAuthorityRoomCount;
    private int femaleAuthorityBedCount;
    private int femaleLackCount;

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

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public int getMaleAllCount() {
        return maleAllCount;
    }

    public void setMaleAllCount(int maleAllCount) {
        this.maleAllCount = maleAllCount;
    }

    public int getFemaleAllCount() {
        return femaleAllCount;
    }

    public void setFemaleAllCount(int femaleAllCount) {
        this.femaleAllCount = femaleAllCount;
    }

    public int getMaleAuthorityRoomCount() {
        return maleAuthorityRoomCount;
    }

    public void setMaleAuthorityRoomCount(int maleAuthorityRoomCount) {
        this.maleAuthorityRoomCount = maleAuthorityRoomCount;
    }

    public int getMaleAuthorityBedCount() {
        return maleAuthorityBedCount;
    }

    public void setMaleAuthorityBedCount(int maleAuthorityBedCount) {
        this.maleAuthorityBedCount = maleAuthorityBedCount;
    }

    public int getMaleLackCount() {
        return maleLackCount;
    }

    public void setMaleLackCount(int maleLackCount) {
        this.maleLackCount = maleLackCount;
    }

    public int getFemaleAuthorityRoomCount() {
        return femaleAuthorityRoomCount;
    }

    public void setFemaleAuthorityRoomCount(int femaleAuthorityRoomCount) {
        this.femaleAuthorityRoomCount = femaleAuthorityRoomCount;
    }

    public int getFemaleAuthorityBedCount() {
        return femaleAuthorityBedCount;
    }

    public void setFemaleAuthorityBedCount(int femaleAuthorityBedCount) {
        this.femaleAuthorityBedCount = femaleAuthorityBedCount;
    }

    public int getFemaleLackCount() {
        return femaleLackCount;
    }

    public void setFemaleLackCount(int femaleLackCount) {
        this.femaleLackCount = femaleLackCount;
    }
}
