/*
 * Serializable unit with its num string and its floor list, which reuses
 * HouseManageFloorDetialBean.FloorsBean for each floor. The list is stored and returned as the
 * same reference, so it is null until set and edits to it change this unit.
 */
package com.brabeno.app.activity.Administrator.areapremises.bean;

import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageFloorDetialBean;

import java.io.Serializable;
import java.util.List;

/**
 * 楼栋单元及其楼层列表。
 */
public class PremisesUnit implements Serializable {

    private List<HouseManageFloorDetialBean.FloorsBean> floorList;
    private String num;

    public List<HouseManageFloorDetialBean.FloorsBean> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<HouseManageFloorDetialBean.FloorsBean> floorList) {
        this.floorList = floorList;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
