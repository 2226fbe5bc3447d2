/*
 * Pairs one RetreatRoom with a list of student id strings; both are null until set.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Check-out of several students at once.
 */
public class RetreatRoomBatch implements Serializable {

    /**
     * The studentId field inside this RetreatRoom and the studentIds list are held independently;
     * nothing here keeps them consistent.
     */
    private RetreatRoom retreatRoom;
    private List<String> studentIds;

    public RetreatRoom getRetreatRoom() {
        return retreatRoom;
    }

    public void setRetreatRoom(RetreatRoom retreatRoom) {
        this.retreatRoom = retreatRoom;
    }

    public List<String> getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(List<String> studentIds) {
        this.studentIds = studentIds;
    }
}
