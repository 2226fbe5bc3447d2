package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * A travel group with its first member, as sent when the group is created.
 */
public class CarTravelVo implements Serializable {

    private CarTravelGroup carTravelGroup;
    private CarTravelGroupUser carTravelGroupUser;

    public CarTravelGroup getCarTravelGroup() {
        return carTravelGroup;
    }

    public void setCarTravelGroup(CarTravelGroup carTravelGroup) {
        this.carTravelGroup = carTravelGroup;
    }

    public CarTravelGroupUser getCarTravelGroupUser() {
        return carTravelGroupUser;
    }

    public void setCarTravelGroupUser(CarTravelGroupUser carTravelGroupUser) {
        this.carTravelGroupUser = carTravelGroupUser;
    }
}
