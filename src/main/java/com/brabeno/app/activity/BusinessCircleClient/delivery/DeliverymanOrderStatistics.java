package com.brabeno.app.activity.BusinessCircleClient.delivery;

import java.io.Serializable;

/**
 * A delivery man's order counts and income, as GET_DELIVERY_INCOME_STATISTICS returns them. The
 * amounts are kept as the server's text.
 */
public class DeliverymanOrderStatistics implements Serializable {

    private int monthCount;
    private String monthCost;
    private int totalCount;
    private String totalCost;
    private String todayCost;

    public int getMonthCount() {
        return monthCount;
    }

    public String getMonthCost() {
        return monthCost;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public String getTodayCost() {
        return todayCost;
    }
}
