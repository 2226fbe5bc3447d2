/*
 * Serializable summary of leave records for one area, with the same four state counts as
 * CollectLeavePremisesVo plus a list of those per-building records. The area counts and the
 * building list are set separately, and nothing in this class sums the building counts or checks
 * them against the area totals. Counts default to 0 and the list to null until their setters run.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave.model;

import java.io.Serializable;
import java.util.List;

/**
 * 汇总查请假
 */
public class CollectLeaveVo implements Serializable {

    private String areaId;//校区ID
    private String areaName;//校区名称
    private int waitEditCount;//待提交数
    private int waitReportCount;//待报送数
    private int alreadyReportCount;//已报送数
    private int refusedCount;//不通过数
    /**
     * Per-building breakdown for this area; null until setPremises is called, so readers should
     * check it before looping over it.
     */
    private List<CollectLeavePremisesVo> premises;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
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

    public List<CollectLeavePremisesVo> getPremises() {
        return premises;
    }

    public void setPremises(List<CollectLeavePremisesVo> premises) {
        this.premises = premises;
    }
}
