/*
 * Serializable record of leave counts for one building, split into four states: waiting to be
 * submitted, waiting to be reported, reported, and rejected. CollectLeaveVo keeps a list of these
 * as its premises, and areaId ties each building back to an area. Every count is a plain int that
 * stays 0 until its setter runs, so an unset count cannot be told apart from a real zero.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave.model;

import java.io.Serializable;

public class CollectLeavePremisesVo implements Serializable {
    /**
     * Area ID of this building; nothing here checks it against the enclosing CollectLeaveVo.
     */
    private String areaId;
    private String premisesId;//楼栋ID
    private String premisesName;//楼栋名称
    private int waitEditCount;//待提交数
    private int waitReportCount;//待报送数
    private int alreadyReportCount;//已报送数
    private int refusedCount;//不通过数

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public int getWaitEditCount() {
        return waitEditCount;
    }

    public void setWaitEditCount(int waitEditCount) {
        this.waitEditCount = waitEditCount;
    }

    public int getWaitReportCount() {
        return waitReportCount;
    }

    public void setWaitReportCount(int waitReportCount) {
        this.waitReportCount = waitReportCount;
    }

    public int getAlreadyReportCount() {
        return alreadyReportCount;
    }

    public void setAlreadyReportCount(int alreadyReportCount) {
        this.alreadyReportCount = alreadyReportCount;
    }

    public int getRefusedCount() {
        return refusedCount;
    }

    public void setRefusedCount(int refusedCount) {
        this.refusedCount = refusedCount;
    }
}
