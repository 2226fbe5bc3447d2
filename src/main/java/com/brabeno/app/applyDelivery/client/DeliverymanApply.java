/*
 * Plain serializable bean for one delivery application: the applicant's choices and free text,
 * then the review status, its time and the refusal reason. Because it is Serializable, it can be
 * put whole into an Intent extra or a Bundle.
 */
package com.brabeno.app.applyDelivery.client;

import java.io.Serializable;

/**
 * A user's application to deliver for the campus businesses. The choices are codes of the form's
 * radio buttons, null while nothing is chosen.
 */
public class DeliverymanApply implements Serializable {

    private String id;
    private String userId;
    /**
     * Boxed so that null can mean not chosen. A caller that unboxes a null into an int gets a
     * NullPointerException.
     */
    private Integer freeTime; // 0 to 3
    private Integer physicalState; // 0 to 2
    private Integer infectious; // 0 to 2
    private String address;
    private String remark;
    private String createTime;
    /**
     * Also boxed, so it is null while no status is set.
     */
    private Integer authStatus;
    private String authTime;
    private String reason; // why it was refused

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * May return null, as described at the field.
     */
    public Integer getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(Integer freeTime) {
        this.freeTime = freeTime;
    }

    /**
     * May return null while nothing is chosen.
     */
    public Integer getPhysicalState() {
        return physicalState;
    }

    public void setPhysicalState(Integer physicalState) {
        this.physicalState = physicalState;
    }

    /**
     * May return null while nothing is chosen.
     */
    public Integer getInfectious() {
        return infectious;
    }

    public void setInfectious(Integer infectious) {
        this.infectious = infectious;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
