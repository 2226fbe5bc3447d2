/*
 * Carries one meter reading as three strings with plain accessors; the time, the total and the
 * money figure all stay text, so any caller that compares or sums them must parse them itself and
 * deal with null or unparsable values.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import java.io.Serializable;

/**
 * A reading of an energy meter.
 */
public class MeterReadData implements Serializable {

    private String dataItemValueTime;
    private String totalactiveTotal;
    private String cTotalactiveTotalMoney;

    public String getDataItemValueTime() {
        return dataItemValueTime;
    }

    public void setDataItemValueTime(String dataItemValueTime) {
        this.dataItemValueTime = dataItemValueTime;
    }

    public String getTotalactiveTotal() {
        return totalactiveTotal;
    }

    public void setTotalactiveTotal(String totalactiveTotal) {
        this.totalactiveTotal = totalactiveTotal;
    }

    public String getcTotalactiveTotalMoney() {
        return cTotalactiveTotalMoney;
    }

    public void setcTotalactiveTotalMoney(String cTotalactiveTotalMoney) {
        this.cTotalactiveTotalMoney = cTotalactiveTotalMoney;
    }
}
