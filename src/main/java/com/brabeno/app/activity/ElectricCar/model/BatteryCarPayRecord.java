/*
 * Describes one payer on a run: identity fields, an int authType, the count paid for, the fee and
 * the pay time, all read through getters.
 */
package com.brabeno.app.activity.ElectricCar.model;

import java.io.Serializable;

/**
 * A passenger's payment on an electric car.
 */
public class BatteryCarPayRecord implements Serializable {

    private String imageUrl;
    /**
     * The only int field; this class gives no meaning to its values.
     */
    private int authType;
    private String name;
    private String phone;
    private String orgName;
    /**
     * Count and fee are text, so any total built from them needs parsing first.
     */
    private String payCount;
    private String totalFee;
    private String payTime;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getAuthType() {
        return authType;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPayCount() {
        return payCount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getPayTime() {
        return payTime;
    }
}
