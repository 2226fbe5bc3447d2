/*
 * Holds one room evaluation record as plain fields, each with a getter and a setter; no method
 * checks or converts a value. It ties a room and its premises to an evaluation and a sub item by
 * id strings. It also carries a description, a date string, three int figures and two image URL
 * strings. It implements Serializable, and every field is a String or an int.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean;

import java.io.Serializable;

/**
 * A room evaluation score.
 */
public class EvaluateInfo implements Serializable {

    private String id;
    private String collegeId;
    private String creator;
    /**
     * Room and premises are each kept as an id plus a display name, and the setters do not keep a
     * pair in step, so a caller that changes an id must set the matching name too.
     */
    private String roomId;
    private String roomName;
    private String premisesId;
    private String premisesName;
    /**
     * Ids of an evaluation and its sub item, held as strings; nothing here checks that the sub
     * item belongs to that evaluation.
     */
    private String evaluateId;
    private String evaluateSubId;
    private String description;
    /**
     * The date is a plain string, stored and returned as given; no format is parsed or enforced
     * here.
     */
    private String date;
    /**
     * The three int figures default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int score;
    private int rankNum;
    private int averageScore;
    /**
     * Two URL strings, kept as given; either may be null.
     */
    private String smallImageUrl;
    private String largeImageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getPremisesName() {
        return premisesName;
    }

    public void setPremisesName(String premisesName) {
        this.premisesName = premisesName;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getEvaluateSubId() {
        return evaluateSubId;
    }

    public void setEvaluateSubId(String evaluateSubId) {
        this.evaluateSubId = evaluateSubId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getScore() {
        return score;
    }

    /**
     * Stores any int, including negatives; no range is enforced.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public int getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(int averageScore) {
        this.averageScore = averageScore;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }
}
