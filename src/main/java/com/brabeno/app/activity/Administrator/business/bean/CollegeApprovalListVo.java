/*
 * Serializable wrapper for a list of CollegeApproval; the list reference is stored and returned
 * unchanged and is null until set.
 */
package com.brabeno.app.activity.Administrator.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交的商家审批学校列表。
 */
public class CollegeApprovalListVo implements Serializable {

    private List<CollegeApproval> list;

    public List<CollegeApproval> getList() {
        return list;
    }

    public void setList(List<CollegeApproval> list) {
        this.list = list;
    }
}
