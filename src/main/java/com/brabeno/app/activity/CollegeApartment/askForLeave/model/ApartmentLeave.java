/*
 * A resident's leave request: who asked, their room, the leave period and reason, its status,
 * whether it may still be edited, and the records of each approval step. It also carries userId
 * and collegeId, so one object can describe a request on its own. Like the other beans it only
 * stores values, and none is computed or checked here.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave.model;

import java.io.Serializable;
import java.util.List;

/**
 * A leave request of a resident, with its approval records.
 */
public class ApartmentLeave implements Serializable {

    private String id;
    private String userName;
    private String phone;
    /**
     * roomInfo is display text, while roomId and apartmentId identify the room and the apartment.
     */
    private String roomInfo;
    private String roomId;
    private String apartmentId;
    /**
     * Start and end stay strings, and days is stored separately rather than computed from them.
     */
    private String startTime;
    private String endTime;
    /**
     * A double, so fractional leave such as 0.5 or 1.5 days can be stored; ApartmentLeaveSetting
     * bounds its ranges with doubles too.
     */
    private double days;
    private String reason;
    private String createTime;
    /**
     * Status code as an int; each ApartmentLeaveApplyRecord carries its own applyStatus as well.
     */
    private int applyStatus;
    /**
     * Editable flag as given by whoever fills the object, and nothing here changes it when
     * applyStatus changes.
     */
    private boolean canEdit;
    /**
     * Null until set, so callers that loop over it need to handle that case.
     */
    private List<ApartmentLeaveApplyRecord> applyRecords;
    private String userId;
    private String collegeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(String apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getDays() {
        return days;
    }

    public void setDays(double days) {
        this.days = days;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public List<ApartmentLeaveApplyRecord> getApplyRecords() {
        return applyRecords;
    }

    public void setApplyRecords(List<ApartmentLeaveApplyRecord> applyRecords) {
        this.applyRecords = applyRecords;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
