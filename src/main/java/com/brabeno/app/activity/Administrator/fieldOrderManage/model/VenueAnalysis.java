/*
 * Carries one row of booking statistics for a single venue purpose, identified by purposeId and
 * labelled by purposeName, with two independent counters.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;

/**
 * 按场馆用途统计的预订审批数量。
 */
public class VenueAnalysis implements Serializable {

    private String purposeName;
    /**
     * The two counts are separate ints and no total is stored, so code that needs one must add
     * them, for example 7 and 3 give 10.
     */
    private int approvalCount;
    private String purposeId;
    private int notApprovalCount;

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public int getApprovalCount() {
        return approvalCount;
    }

    public void setApprovalCount(int approvalCount) {
        this.approvalCount = approvalCount;
    }

    public String getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(String purposeId) {
        this.purposeId = purposeId;
    }

    public int getNotApprovalCount() {
        return notApprovalCount;
    }

    public void setNotApprovalCount(int notApprovalCount) {
        this.notApprovalCount = notApprovalCount;
    }
}
