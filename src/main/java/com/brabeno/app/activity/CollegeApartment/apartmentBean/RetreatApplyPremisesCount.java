/*
 * Holds check-out counts for one building and is the element type of RetreatApplyAreaCount's
 * premisesCounts list; audited and notAudit are independent ints, so a building total is their
 * sum, e.g. 12 audited and 3 not audited give 15, which the caller computes since the class offers
 * no total.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * Check-out applications of a building.
 */
public class RetreatApplyPremisesCount implements Serializable {

    private String premisesId;
    private String premisesName;
    private int audited;
    private int notAudit;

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
}
