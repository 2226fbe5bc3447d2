/*
 * Ties a college id to the list of approver steps in its room change process. Each step carries
 * its own sort value, but this class never reorders the list by it, and the getter returns the
 * stored list itself.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The approval process of room changes.
 */
public class ChangeRoomProcess implements Serializable {

    private String collegeId;
    private List<ChangeRoomProcessPoint> changeRoomProcessPointList;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public List<ChangeRoomProcessPoint> getChangeRoomProcessPointList() {
        return changeRoomProcessPointList;
    }

    public void setChangeRoomProcessPointList(List<ChangeRoomProcessPoint> changeRoomProcessPointList) {
        this.changeRoomProcessPointList = changeRoomProcessPointList;
    }
}
