/*
 * One record in the approval of a leave request: which leave it belongs to, the status set at that
 * step, remarks, when it was made and by whom. ApartmentLeave keeps a list of these.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave.model;

import java.io.Serializable;

/**
 * One approval step of a leave request.
 */
public class ApartmentLeaveApplyRecord implements Serializable {

    private String leaveId;
    /**
     * The status recorded at this step, stored per record and independent of
     * ApartmentLeave.applyStatus.
     */
    private int applyStatus;
    private String remarks;
    private String createTime;
    /**
     * The name, phone and user id all describe the person who created the record.
     */
    private String createUserName;
    private String phone;
    private String createUserId;

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
}
