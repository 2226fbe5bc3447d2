/*
 * A bed check-in application with the student, the reason, the status, a flag for following the
 * plan, and the list of audits. It has two parallel location groups: areaName through bedNo, and
 * the plan-prefixed fields for the planned bed, so one application can show both. Only stored
 * values live here, with no logic or checks.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean;

import com.brabeno.app.model.OrganStudentBean;
import java.io.Serializable;
import java.util.List;

/**
 * A bed check-in application.
 */
public class ApplyBed implements Serializable {

    /**
     * The id is an int, unlike the string ids of most other beans here.
     */
    private int id;
    private OrganStudentBean student;
    private String areaName;
    private String premisesName;
    /**
     * Floor, room and bed are strings, so values with leading zeros or letters survive unchanged.
     */
    private String floorNo;
    private String roomNo;
    private String bedNo;
    /**
     * An int flag whose values are not defined in this class.
     */
    private int obeyPlan;
    /**
     * Kept as a string exactly as received.
     */
    private String optime;
    private String applyReason;
    /**
     * applyStatus is the code and applyStatusName its display text, and setting one does not
     * update the other.
     */
    private int applyStatus;
    private String applyStatusName;
    /**
     * The planned location, laid out like areaName through bedNo so the two can be shown side by
     * side.
     */
    private String planAreaName;
    private String planPremisesName;
    private String planFloorNo;
    private String planRoomNo;
    private String planBedNo;
    /**
     * Null until set, and ApplyAudit must be Serializable for this bean to serialize.
     */
    private List<ApplyAudit> audits;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public OrganStudentBean getStudent() {
        return student;
    }

    public void setStudent(OrganStudentBean student) {
        this.student = student;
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

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getBedNo() {
        return bedNo;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public int getObeyPlan() {
        return obeyPlan;
    }

    public void setObeyPlan(int obeyPlan) {
        this.obeyPlan = obeyPlan;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public String getPlanAreaName() {
        return planAreaName;
    }

    public void setPlanAreaName(String planAreaName) {
        this.planAreaName = planAreaName;
    }

    public String getPlanPremisesName() {
        return planPremisesName;
    }

    public void setPlanPremisesName(String planPremisesName) {
        this.planPremisesName = planPremisesName;
    }

    public String getPlanFloorNo() {
        return planFloorNo;
    }

    public void setPlanFloorNo(String planFloorNo) {
        this.planFloorNo = planFloorNo;
    }

    public String getPlanRoomNo() {
        return planRoomNo;
    }

    public void setPlanRoomNo(String planRoomNo) {
        this.planRoomNo = planRoomNo;
    }

    public String getPlanBedNo() {
        return planBedNo;
    }

    public void setPlanBedNo(String planBedNo) {
        this.planBedNo = planBedNo;
    }

    public List<ApplyAudit> getAudits() {
        return audits;
    }

    public void setAudits(List<ApplyAudit> audits) {
        this.audits = audits;
    }
}
