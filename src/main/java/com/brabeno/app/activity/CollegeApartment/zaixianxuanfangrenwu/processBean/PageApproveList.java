/*
 * Wraps one page of ApproveList rows from the room-selection approval, together with the overall
 * page and row totals. The totals are stored as given and never computed from the list, so list
 * size and totalCount can differ.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean;

import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.bean.ApproveList;
import java.io.Serializable;
import java.util.List;

/**
 * One page of applications for approval.
 */
public class PageApproveList implements Serializable {

    private int totalPage;
    private int totalCount;
    private List<ApproveList> list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ApproveList> getList() {
        return list;
    }

    public void setList(List<ApproveList> list) {
        this.list = list;
    }
}
