/*
 * Wraps a single list of ChargeRecord entries; the getter returns the stored list itself, which is
 * null until the setter is called.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * The payments to an energy meter.
 */
public class ChargeRecordList implements Serializable {

    private List<ChargeRecord> chargeRecords;

    public List<ChargeRecord> getChargeRecords() {
        return chargeRecords;
    }

    public void setChargeRecords(List<ChargeRecord> chargeRecords) {
        this.chargeRecords = chargeRecords;
    }
}
