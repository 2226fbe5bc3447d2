/*
 * Serializable wrapper that carries a list of ApartmentLeaveSetting objects through one getter and
 * one setter; the list stays null until setApartmentLeaveSettings is called.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave.model;

import java.io.Serializable;
import java.util.List;

public class ApartmentLeaveSettingVo implements Serializable{
    List<ApartmentLeaveSetting>apartmentLeaveSettings;

    public List<ApartmentLeaveSetting> getApartmentLeaveSettings() {
        return apartmentLeaveSettings;
    }

    public void setApartmentLeaveSettings(List<ApartmentLeaveSetting> apartmentLeaveSettings) {
        this.apartmentLeaveSettings = apartmentLeaveSettings;
    }
}
