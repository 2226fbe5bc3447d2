/*
 * Mutable, serializable holder for one area's access totals: an area name, several int counts, a
 * list of Entrance objects and a list of LockSetChildBean rows that each carry their own counts.
 * Values go in only through the setters and come out through the getters. No method computes,
 * checks or links one field from another, so any match between the totals here and the rows in
 * list depends on whoever fills the object.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 区域门禁统计及其下各楼栋。
 */
public class LockSetBean implements Serializable {

    /**
     * Null until setEntrances is called; nothing here compares its size with entranceCount.
     */
    private List<Entrance> entrances;
    private String areaName;
    /**
     * The int counts start at 0, so a count that was never set reads the same as a real zero.
     */
    private int memberCount;
    private int entranceCount;
    /**
     * Java serialization writes this list and each of its elements along with the object, so every
     * element must be serializable for writing to succeed.
     */
    private List<LockSetChildBean> list;
    private int studentCount;
    private int employeeCount;
    private int enabledCount;
    private int denabledCount;

    public List<Entrance> getEntrances() {
        return entrances;
    }

    public void setEntrances(List<Entrance> entrances) {
        this.entrances = entrances;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getEntranceCount() {
        return entranceCount;
    }

    public void setEntranceCount(int entranceCount) {
        this.entranceCount = entranceCount;
    }

    public List<LockSetChildBean> getList() {
        return list;
    }

    public void setList(List<LockSetChildBean> list) {
        this.list = list;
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
}
