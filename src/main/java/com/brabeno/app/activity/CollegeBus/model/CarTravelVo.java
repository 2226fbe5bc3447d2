package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

public class CarTravelVo implements Serializable {

    private CarTravelGroup carTravelGroup;
    private CarTravelGroupUser carTravelGroupUser;

    public void setCarTravelGroup(CarTravelGroup carTravelGroup) {
        this.carTravelGroup = carTravelGroup;
    }

    public void setCarTravelGroupUser(CarTravelGroupUser carTravelGroupUser) {
        this.carTravelGroupUser = carTravelGroupUser;
    }
}
