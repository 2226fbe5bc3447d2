/*
 * Holds one ticket of the user as a read-only Serializable bean: passenger, order, run, seat and
 * fee details with a status and a seconds count.
 */
package com.brabeno.app.activity.CollegeBus.model;

import java.io.Serializable;

/**
 * The user's ticket for a bus run.
 */
public class MineTicket implements Serializable {

    private String name;
    private String smallImageUrl;
    private String largeImageUrl;
    /**
     * The int codes sex, passengerType and status are stored as given; the class does not check
     * their range.
     */
    private int sex;
    private int passengerType;
    private String orgName;
    private String orderNum;
    private String date;
    private String startTime;
    private String startStation;
    private String endStation;
    /**
     * The fee and the car, run and seat numbers are kept as text, so any arithmetic on the fee
     * needs parsing first.
     */
    private String fee;
    private String carNum;
    private String runningNum;
    private String seatNum;
    private int status;
    /**
     * Kept as a long rather than an int, so large second counts do not overflow; a new instance
     * holds 0.
     */
    private long seconds;

    public String getName() {
        return name;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getPassengerType() {
        return passengerType;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getDate() {
        return date;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getFee() {
        return fee;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getRunningNum() {
        return runningNum;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public int getStatus() {
        return status;
    }

    public long getSeconds() {
        return seconds;
    }
}
