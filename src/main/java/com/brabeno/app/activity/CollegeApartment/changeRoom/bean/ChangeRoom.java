/*
 * Holds one room change application: the student, who created it, the bed being left and the bed
 * wanted, a bed location split into area, building, floor, room, bed and upper/lower, plus a
 * reason and a remark. Every field is a String that stays null until it is set, and nothing here
 * checks that the location fields match either bed id.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * A room change application.
 */
public class ChangeRoom implements Serializable {

    private String id;
    private String studentId;
    private String createUser;
    /**
     * Id of the bed the application moves away from, paired with afterBedId. Neither id is checked
     * here, so equal or null ids pass through unchanged.
     */
    private String beforeBedId;
    private String afterBedId;
    /**
     * The location is kept as separate String fields rather than the single bedInfo text that
     * ChangeRoomApplyRecord uses, and nothing here converts one form into the other.
     */
    private String areaName;
    private String premisesName;
    private String floorNum;
    private String roomNum;
    private String bedNum;
    /**
     * The setter stores any string, so a value other than "1" or "2" is kept exactly as given.
     */
    private String upAndDown;// "1" upper, "2" lower
    private String reason;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getBeforeBedId() {
        return beforeBedId;
    }

    public void setBeforeBedId(String beforeBedId) {
        this.beforeBedId = beforeBedId;
    }

    public String getAfterBedId() {
        return afterBedId;
    }

    public void setAfterBedId(String afterBedId) {
        this.afterBedId = afterBedId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public String getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(String upAndDown) {
        this.upAndDown = upAndDown;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
