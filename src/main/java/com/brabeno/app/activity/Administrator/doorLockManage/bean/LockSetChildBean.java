/*
 * Serializable row of per-premises access figures: a premises name and id, the owning area's id
 * and name, and six int counts. It has no logic: each setter stores its argument as given and each
 * getter returns it, so the object is filled field by field and read back in any order.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;

/**
 * 楼栋门禁统计。
 */
public class LockSetChildBean implements Serializable {

    private String premisesName;
    /**
     * The counts default to 0 and accept any int, including negatives; no range check is done.
     */
    private int entranceCount;
    private int studentCount;
    private int employeeCount;
    /**
     * areaId and areaName are held here on their own; nothing checks that they match the
     * LockSetBean whose list holds this row.
     */
    private String areaId;
    private String premisesId;
    private String areaName;
    private int enabledCount;
    private int denabledCount;
    private int memberCount;

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public int getEntranceCount() {
        return entranceCount;
    }

    public void setEntranceCount(int entranceCount) {
        this.entranceCount = entranceCount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(int employeeCount) {
        this.employeeCount = employeeCount;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getEnabledCount() {
        return enabledCount;
    }

    public void setEnabledCount(int enabledCount) {
        this.enabledCount = enabledCount;
    }

    public int getDenabledCount() {
        return denabledCount;
    }

    public void setDenabledCount(int denabledCount) {
        this.denabledCount = denabledCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
