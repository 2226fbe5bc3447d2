/*
 * Groups one task's plan data, its check-in point and the check-in records made for it, exposed by
 * getters only. The point and record classes both implement Serializable, so a task can be
 * serialized as one object graph; any field not filled from outside this class stays null or zero.
 */
package com.brabeno.app.activity.SecurityGuard.model;

import java.io.Serializable;
import java.util.List;

/**
 * A security guard's task of the day.
 */
public class SecurityTask implements Serializable {

    private SecurityPatrolPoint securityPatrolPoint;
    private int exeStatus;
    private String planName;
    private int absent;
    private String pointName;
    private String planDate;
    private String startTime;
    private String endTime;
    /**
     * Returns the held list itself, not a copy; edits by a caller change this task's records, and
     * an unfilled task returns null rather than an empty list.
     */
    private List<SecurityCheckinRecord> checkinRecordList;
    /**
     * An int read as-is; nothing here converts it or ties it to the startTime and endTime strings.
     */
    private int timeZone;
    private String planId;
    private String planType;
    private String planTypeName;
    private String groupId;
    private String id;

    public SecurityPatrolPoint getSecurityPatrolPoint() {
        return securityPatrolPoint;
    }

    public int getExeStatus() {
        return exeStatus;
    }

    public String getPlanName() {
        return planName;
    }

    public int getAbsent() {
        return absent;
    }

    public String getPointName() {
        return pointName;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<SecurityCheckinRecord> getCheckinRecordList() {
        return checkinRecordList;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanType() {
        return planType;
    }

    public String getPlanTypeName() {
        return planTypeName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }
}
