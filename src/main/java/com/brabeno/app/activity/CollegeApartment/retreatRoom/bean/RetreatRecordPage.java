/*
 * Carries one page of check-out rows together with the total page count; the list is null until
 * set.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of check-outs.
 */
public class RetreatRecordPage implements Serializable {

    /**
     * Reads 0 when unset; this class does not define how pages are numbered.
     */
    private int totalPage;
    private List<RetreatRecord> list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<RetreatRecord> getList() {
        return list;
    }

    public void setList(List<RetreatRecord> list) {
        this.list = list;
    }
}
