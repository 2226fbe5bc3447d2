/*
 * Holds one page of access records with the current page, the page total and the record total. The
 * three counts are ints that default to 0 and are not checked against each other, so curPage may
 * be larger than totalPage, and the list size need not match totalCount.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of door access records.
 */
public class AccessWaterListDetial implements Serializable {

    private int curPage;
    private int totalPage;
    private int totalCount;
    private List<AccessWaterBean> list;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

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

    public List<AccessWaterBean> getList() {
        return list;
    }

    public void setList(List<AccessWaterBean> list) {
        this.list = list;
    }
}
