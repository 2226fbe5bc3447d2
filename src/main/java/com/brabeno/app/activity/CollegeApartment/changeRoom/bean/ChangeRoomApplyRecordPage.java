/*
 * Holds one page of application rows together with the total page count. totalPage defaults to 0,
 * and the list stays null until it is set, so an unfilled page has a null list rather than an
 * empty one.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of room change applications.
 */
public class ChangeRoomApplyRecordPage implements Serializable {

    private int totalPage;
    private List<ChangeRoomApplyRecord> changeRoomApplyRecord;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ChangeRoomApplyRecord> getChangeRoomApplyRecord() {
        return changeRoomApplyRecord;
    }

    public void setChangeRoomApplyRecord(List<ChangeRoomApplyRecord> changeRoomApplyRecord) {
        this.changeRoomApplyRecord = changeRoomApplyRecord;
    }
}
