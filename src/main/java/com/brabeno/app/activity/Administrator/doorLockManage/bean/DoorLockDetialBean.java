/*
 * Serializable page of results. list holds Entrance items of curPage out of totalPage, and
 * Entrance here resolves to the doorLockManage class in this package, not the areapremises one.
 * Both counters read 0 and the list reads null until set.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 楼栋门禁分页列表。
 */
public class DoorLockDetialBean implements Serializable {

    private int totalPage;
    private List<Entrance> list;
    private int curPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Entrance> getList() {
        return list;
    }

    public void setList(List<Entrance> list) {
        this.list = list;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
}
