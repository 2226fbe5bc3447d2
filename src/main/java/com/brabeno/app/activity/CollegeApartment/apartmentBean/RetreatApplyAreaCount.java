/*
 * Groups check-out counts by area and holds per-building RetreatApplyPremisesCount entries in
 * premisesCounts; the area's own audited and notAudit figures are separate fields, and nothing
 * here sums them from the list, so they match the buildings only if the filling code makes them.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * Check-out applications of a campus area, with its buildings.
 */
public class RetreatApplyAreaCount implements Serializable {

    private String areaId;
    private String areaName;
    private int audited;
    private int notAudit;
    /**
     * Stays null until set, and the getter returns the stored list itself, so callers check for
     * null before iterating.
     */
    private List<RetreatApplyPremisesCount> premisesCounts;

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

    public int getAudited() {
        return audited;
    }

    public void setAudited(int audited) {
        this.audited = audited;
    }

    public int getNotAudit() {
        return notAudit;
    }

    public void setNotAudit(int notAudit) {
        this.notAudit = notAudit;
    }

    public List<RetreatApplyPremisesCount> getPremisesCounts() {
        return premisesCounts;
    }

    public void setPremisesCounts(List<RetreatApplyPremisesCount> premisesCounts) {
        this.premisesCounts = premisesCounts;
    }
}
