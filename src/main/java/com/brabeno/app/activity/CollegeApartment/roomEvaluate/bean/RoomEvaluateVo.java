/*
 * Serializable record of one room's evaluation result. It holds the room's location and info, its
 * rank and total score, and a list of RoomEvaluateSetting entries, all reached through plain
 * getters and setters.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean;

import java.io.Serializable;
import java.util.List;

public class RoomEvaluateVo implements Serializable {
    private String premisesId;
    private String roomNum;
    private String premisesName;
    private String roomInfo;
    /**
     * Defaults to 0 when never set, so a rank of 0 cannot be told apart from a missing rank.
     */
    private int rankNum;//排名
    /**
     * Stored as a double so fractional totals are kept; defaults to 0.0 when unset.
     */
    private double score;//合计分数

    /**
     * Package-visible and null until its setter runs. The getter returns the stored list itself,
     * so callers that modify it modify this record.
     */
    List<RoomEvaluateSetting> roomEvaluateSettings;


    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<RoomEvaluateSetting> getRoomEvaluateSettings() {
        return roomEvaluateSettings;
    }

    public void setRoomEvaluateSettings(List<RoomEvaluateSetting> roomEvaluateSettings) {
        this.roomEvaluateSettings = roomEvaluateSettings;
    }
}
