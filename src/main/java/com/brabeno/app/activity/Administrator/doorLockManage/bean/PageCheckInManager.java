/*
 * Serializable page of EntranceEmployee entries with totalCount and totalPage figures; the two
 * ints are stored as set and are never derived from, or checked against, the size of list.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门禁授权管理员分页列表。
 */
public class PageCheckInManager implements Serializable {

    private List<EntranceEmployee> list;
    private int totalCount;
    private int totalPage;

    public List<EntranceEmployee> getList() {
        return list;
    }

    public void setList(List<EntranceEmployee> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
