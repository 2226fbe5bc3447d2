/*
 * Serializable record of a water meter number and company, a power meter number and company, and
 * the holder's name, phone and ID number. All seven fields are strings set through plain setters
 * with no format checks. Nothing here ensures that a meter number or a phone number contains only
 * digits.
 */
package com.brabeno.app.activity.Administrator.business.bean;

import java.io.Serializable;

/**
 * 商家绑定的水表、电表和户主信息。
 */
public class HydroPower implements Serializable {

    /**
     * Meter numbers are strings, so leading zeros that a numeric type would drop are kept; for
     * example, 00123 stays 00123.
     */
    private String waterMeterNo;
    private String waterCompany;
    private String powerMeterNo;
    private String powerCompany;
    private String realName;
    private String realPhone;
    private String realIdNo;

    public String getWaterMeterNo() {
        return waterMeterNo;
    }

    public void setWaterMeterNo(String waterMeterNo) {
        this.waterMeterNo = waterMeterNo;
    }

    public String getWaterCompany() {
        return waterCompany;
    }

    public void setWaterCompany(String waterCompany) {
        this.waterCompany = waterCompany;
    }

    public String getPowerMeterNo() {
        return powerMeterNo;
    }

    public void setPowerMeterNo(String powerMeterNo) {
        this.powerMeterNo = powerMeterNo;
    }

    public String getPowerCompany() {
        return powerCompany;
    }

    public void setPowerCompany(String powerCompany) {
        this.powerCompany = powerCompany;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealPhone() {
        return realPhone;
    }

    public void setRealPhone(String realPhone) {
        this.realPhone = realPhone;
    }

    public String getRealIdNo() {
        return realIdNo;
    }

    public void setRealIdNo(String realIdNo) {
        this.realIdNo = realIdNo;
    }
}
