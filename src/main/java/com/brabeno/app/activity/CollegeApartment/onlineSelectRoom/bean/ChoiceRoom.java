/*
 * Stores one bed choice of a student in a selection task, with both the ids and the display labels
 * of building, floor, room and bed, plus air, fee and approval fields. Each setter stores its
 * argument and each getter returns it. Ids and labels are not kept in step with each other. No
 * serialVersionUID is declared, so the default one is derived from the field set.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.bean;

import java.io.Serializable;

/**
 * A bed chosen by a student in room selection.
 */
public class ChoiceRoom implements Serializable {

    private String id;
    private String collegeId;
    private String taskId;
    private String userId;
    private String premisesId;
    private String floorId;
    /**
     * Each id field here sits next to a label field below, such as roomId with roomNum. A change
     * to one is not mirrored in the other.
     */
    private String roomId;
    private String bedId;
    private String areaName;
    private String premisesName;
    private String floorNum;
    private String roomNum;
    private String bedNum;
    /**
     * Held as a string, unlike the int code in MyRoomDetial, so compare with equals:
     * "1".equals(upAndDown), not ==.
     */
    private String upAndDown;// "1" upper, "2" lower
    /**
     * ifAir and airFee are independent; airFee keeps whatever was set even when ifAir is 0.
     */
    private int ifAir;
    /**
     * A double, so 0.1 plus 0.2 gives 0.30000000000000004; round before showing a sum.
     */
    private double airFee;
    /**
     * 0 until set; this class fixes no meaning for other values.
     */
    private int approveStatus;
    /**
     * A plain string; no date format is parsed or checked here.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getBedId() {
        return bedId;
    }

    public void setBedId(String bedId) {
        this.bedId = bedId;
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

    public int getIfAir() {
        return ifAir;
    }

    public void setIfAir(int ifAir) {
        this.ifAir = ifAir;
    }

    public double getAirFee() {
        return airFee;
    }

    public void setAirFee(double airFee) {
        this.airFee = airFee;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
