/*
 * Pairs a list of floor ids with a list of FixedAssets entries so both travel together. The lists
 * are stored and returned by reference, with no check that either is non-null or non-empty.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import com.brabeno.app.activity.Administrator.areapremises.bean.FixedAssets;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fixed assets to set on floors.
 */
public class FixedAssetsAndFloors implements Serializable {

    private ArrayList<String> floorIds;
    private List<FixedAssets> fixedAssetsList;

    public ArrayList<String> getFloorIds() {
        return floorIds;
    }

    public void setFloorIds(ArrayList<String> floorIds) {
        this.floorIds = floorIds;
    }

    public List<FixedAssets> getFixedAssetsList() {
        return fixedAssetsList;
    }

    public void setFixedAssetsList(List<FixedAssets> fixedAssetsList) {
        this.fixedAssetsList = fixedAssetsList;
    }
}
