/*
 * Describes a single bed with its room id, placement, several integer status flags, the name of an
 * authority organisation and an optional nested BedStudent. Every member is a plain field behind a
 * getter and setter with no logic, and an unset flag reads as 0.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * A bed of a room, with the student who lives in it.
 */
public class BedList implements Serializable {

    private String id;
    private String roomId;
    private String bedNum;
    private int upAndDown;// 1 upper, 2 lower
    private int position;
    /**
     * The if-prefixed fields are int rather than boolean, so they can hold more than two values;
     * the class gives no meaning to any of them.
     */
    private int ifHasAuthority;
    private int ifAuthority;
    private String authorityOrgName;
    private int choiceStatus;
    private int ifAlreadyUse;
    private int ifAirLock;
    /**
     * Null until set, so code reading it must allow for a bed with no student object. BedStudent
     * must itself be serializable, or writing a BedList fails with NotSerializableException.
     */
    private BedStudent bedStudent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIfHasAuthority() {
        return ifHasAuthority;
    }

    public void setIfHasAuthority(int ifHasAuthority) {
        this.ifHasAuthority = ifHasAuthority;
    }

    public int getIfAuthority() {
        return ifAuthority;
    }

    public void setIfAuthority(int ifAuthority) {
        this.ifAuthority = ifAuthority;
    }

    public String getAuthorityOrgName() {
        return authorityOrgName;
    }

    public void setAuthorityOrgName(String authorityOrgName) {
        this.authorityOrgName = authorityOrgName;
    }

    public int getChoiceStatus() {
        return choiceStatus;
    }

    public void setChoiceStatus(int choiceStatus) {
        this.choiceStatus = choiceStatus;
    }

    public int getIfAlreadyUse() {
        return ifAlreadyUse;
    }

    public void setIfAlreadyUse(int ifAlreadyUse) {
        this.ifAlreadyUse = ifAlreadyUse;
    }

    public int getIfAirLock() {
        return ifAirLock;
    }

    public void setIfAirLock(int ifAirLock) {
        this.ifAirLock = ifAirLock;
    }

    public BedStudent getBedStudent() {
        return bedStudent;
    }

    public void setBedStudent(BedStudent bedStudent) {
        this.bedStudent = bedStudent;
    }
}
