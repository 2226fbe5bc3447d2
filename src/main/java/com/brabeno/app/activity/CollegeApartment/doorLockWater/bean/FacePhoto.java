package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;

/**
 * The face photos of a person: the registered one and the one taken at the door.
 */
public class FacePhoto implements Serializable {

    private String gistPhoto;
    private String shootPhoto;
    private String optime;

    public String getGistPhoto() {
        return gistPhoto;
    }

    public void setGistPhoto(String gistPhoto) {
        this.gistPhoto = gistPhoto;
    }

    public String getShootPhoto() {
        return shootPhoto;
    }

    public void setShootPhoto(String shootPhoto) {
        this.shootPhoto = shootPhoto;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }
}
