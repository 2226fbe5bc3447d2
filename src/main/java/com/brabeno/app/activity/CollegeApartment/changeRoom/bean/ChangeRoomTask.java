/*
 * Holds a college's room change task: its id, a process status code, an open flag, and two counts,
 * one of online applications and one of changes made by administrators. All the numbers are ints
 * that default to 0, and the class neither checks that the counts are non-negative nor relates
 * them to each other.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;

/**
 * The room change task of a college.
 */
public class ChangeRoomTask implements Serializable {

    private String id;
    private int processStatus;
    private int ifOpen;
    private int onLineApplyCount;
    private int adminChangeRoomCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public int getIfOpen() {
        return ifOpen;
    }

    public void setIfOpen(int ifOpen) {
        this.ifOpen = ifOpen;
    }

    public int getOnLineApplyCount() {
        return onLineApplyCount;
    }

    public void setOnLineApplyCount(int onLineApplyCount) {
        this.onLineApplyCount = onLineApplyCount;
    }

    public int getAdminChangeRoomCount() {
        return adminChangeRoomCount;
    }

    public void setAdminChangeRoomCount(int adminChangeRoomCount) {
        this.adminChangeRoomCount = adminChangeRoomCount;
    }
}
