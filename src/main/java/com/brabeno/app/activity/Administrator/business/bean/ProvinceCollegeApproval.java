/*
 * Serializable grouping of a province's code and name with its CollegeApproval list and an int
 * partia. The college list is stored and returned as the same reference, so it is null until set
 * and edits to it change this object; partia reads 0 until set.
 */
package com.brabeno.app.activity.Administrator.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省份及其下可选的审批学校。
 */
public class ProvinceCollegeApproval implements Serializable {

    private int partia;
    private List<CollegeApproval> collegeList;
    private String provinceCode;
    private String provinceName;

    public int getPartia() {
        return partia;
    }

    public void setPartia(int partia) {
        this.partia = partia;
    }

    public List<CollegeApproval> getCollegeList() {
        return collegeList;
    }

    public void setCollegeList(List<CollegeApproval> collegeList) {
        this.collegeList = collegeList;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
