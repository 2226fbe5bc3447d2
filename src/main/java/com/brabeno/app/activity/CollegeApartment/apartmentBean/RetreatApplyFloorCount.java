/*
 * Holds check-out counts for one floor: its id, its number kept as text, and audited and
 * not-audited tallies as ints that read 0 when unset.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * Check-out applications of a floor.
 */
public class RetreatApplyFloorCount implements Serializable {

    private String floorId;
    /**
     * floorNum is a String, so ordering floors by it compares text, where "10" sorts before "9".
     */
    private String floorNum;
    private int audited;
    private int notAudit;

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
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
