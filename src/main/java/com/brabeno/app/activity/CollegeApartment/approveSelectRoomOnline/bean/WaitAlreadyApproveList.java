/*
 * The result of an approval list query: how many applications are waiting, how many are already
 * handled, and the ApproveList rows themselves.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Applications waiting for and done with approval.
 */
public class WaitAlreadyApproveList implements Serializable {

    /**
     * Both counts are stored as given and not derived from approveLists, so they need not match
     * its size.
     */
    private int waitCount;
    private int alreadyCount;
    private List<ApproveList> approveLists;

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }

    public int getAlreadyCount() {
        return alreadyCount;
    }

    public void setAlreadyCount(int alreadyCount) {
        this.alreadyCount = alreadyCount;
    }

    public List<ApproveList> getApproveLists() {
        return approveLists;
    }

    public void setApproveLists(List<ApproveList> approveLists) {
        this.approveLists = approveLists;
    }
}
