/*
 * Carries ethnicity headcounts for one area: its id and name, two totals and a list of
 * per-building entries. The totals are stored separately and are not summed from the list here.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * 民族统计类
 */
public class CollectNationVo implements Serializable {

    private String areaId;//区域id
    private String areaName;//区域名称
    private int countHan;//汉族总数
    private int countOther;//少数民族数量

    /**
     * Null until setPremises is called; the setter keeps the caller's list itself rather than a
     * copy, so later changes to that list show through here.
     */
    private List<CollectPremisesNationVo> premises;//楼栋列表

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getCountHan() {
        return countHan;
    }

    public void setCountHan(int countHan) {
        this.countHan = countHan;
    }

    public int getCountOther() {
        return countOther;
    }

    public void setCountOther(int countOther) {
        this.countOther = countOther;
    }

    public List<CollectPremisesNationVo> getPremises() {
        return premises;
    }

    public void setPremises(List<CollectPremisesNationVo> premises) {
        this.premises = premises;
    }
}
