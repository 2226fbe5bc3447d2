/*
 * Groups an evaluation type string, an int average score and a list of RoomEvaluateSub items, with
 * plain getters and setters.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An evaluation type of a room with its items and average score.
 */
public class RoomEvaluateSetting implements Serializable {

    private String type;
    /**
     * Stored as set; nothing here computes it from the items' scores.
     */
    private int averageScore;
    private List<RoomEvaluateSub> roomEvaluateSubs;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(int averageScore) {
        this.averageScore = averageScore;
    }

    public List<RoomEvaluateSub> getRoomEvaluateSubs() {
        return roomEvaluateSubs;
    }

    /**
     * Stores the list reference as given, so it may be null or shared.
     */
    public void setRoomEvaluateSubs(List<RoomEvaluateSub> roomEvaluateSubs) {
        this.roomEvaluateSubs = roomEvaluateSubs;
    }
}
