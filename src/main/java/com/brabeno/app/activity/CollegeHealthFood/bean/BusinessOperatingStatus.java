/*
 * Holds one dining hall's takings as a read-only Serializable bean: its id, name, window count and
 * the onecard, online, cash and total amounts.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import java.io.Serializable;

/**
 * A dining hall's takings of the day by payment type.
 */
public class BusinessOperatingStatus implements Serializable {

    private String businessId;
    private String businessName;
    private String windowCount;
    private String onecard;
    private String online;
    private String cash;
    /**
     * All amounts are text, and nothing here checks that total equals onecard plus online plus
     * cash.
     */
    private String total;

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getWindowCount() {
        return windowCount;
    }

    public String getOnecard() {
        return onecard;
    }

    public String getOnline() {
        return online;
    }

    public String getCash() {
        return cash;
    }

    public String getTotal() {
        return total;
    }
}
