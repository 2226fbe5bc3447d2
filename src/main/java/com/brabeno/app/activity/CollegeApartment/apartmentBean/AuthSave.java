/*
 * Groups four independent lists of string ids, for areas, premises, floors and beds, into one
 * serializable object. Each list is stored and returned by reference, so later changes to a list
 * passed in show up here.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The areas, premises, floors and beds chosen for authorization.
 */
public class AuthSave implements Serializable {

    /**
     * Declared as ArrayList rather than List, so a caller holding another List type must copy it
     * into an ArrayList before calling the setter.
     */
    private ArrayList<String> areaIds;
    private ArrayList<String> premisesIds;
    private ArrayList<String> floorIds;
    private ArrayList<String> bedIds;

    public ArrayList<String> getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(ArrayList<String> areaIds) {
        this.areaIds = areaIds;
    }

    public ArrayList<String> getPremisesIds() {
        return premisesIds;
    }

    public void setPremisesIds(ArrayList<String> premisesIds) {
        this.premisesIds = premisesIds;
    }

    public ArrayList<String> getFloorIds() {
        return floorIds;
    }

    public void setFloorIds(ArrayList<String> floorIds) {
        this.floorIds = floorIds;
    }

    public ArrayList<String> getBedIds() {
        return bedIds;
    }

    public void setBedIds(ArrayList<String> bedIds) {
        this.bedIds = bedIds;
    }
}
