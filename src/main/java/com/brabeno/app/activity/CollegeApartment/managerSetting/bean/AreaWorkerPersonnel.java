/*
 * Groups the staff of one campus area: an area name and a list of per-premises staff entries.
 */
package com.brabeno.app.activity.CollegeApartment.managerSetting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Apartment staff by premises of a campus area.
 */
public class AreaWorkerPersonnel implements Serializable {

    private String areaName;
    private List<PremisesWorkerPersonnel> premisesWorkerPersonnelList;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<PremisesWorkerPersonnel> getPremisesWorkerPersonnelList() {
        return premisesWorkerPersonnelList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it show through
     * getPremisesWorkerPersonnelList; a null list stays null.
     */
    public void setPremisesWorkerPersonnelList(List<PremisesWorkerPersonnel> premisesWorkerPersonnelList) {
        this.premisesWorkerPersonnelList = premisesWorkerPersonnelList;
    }
}
