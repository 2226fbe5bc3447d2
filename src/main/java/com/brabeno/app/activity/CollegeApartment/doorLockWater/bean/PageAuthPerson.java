/*
 * Serializable page of a paged result: the page and record totals plus the AuthPerson entries of
 * this page.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of persons authorized at a door lock.
 */
public class PageAuthPerson implements Serializable {

    private int totalPage;
    private int totalCount;
    /**
     * list stays null until setList is called, and the getter returns the same reference it was
     * given, so changes to it show in the bean.
     */
    private List<AuthPerson> list;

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

    public List<AuthPerson> getList() {
        return list;
    }

    public void setList(List<AuthPerson> list) {
        this.list = list;
    }
}
