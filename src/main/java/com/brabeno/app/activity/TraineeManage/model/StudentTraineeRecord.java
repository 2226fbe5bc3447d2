/*
 * Describes one trainee placement: stage, project, post and master, each by name and id, with
 * dates, a total score, a comment and the sign-ins made under it. Only the two dates, the post
 * name and id and the master name and id have setters; the rest are read-only here. The sign-in
 * list holds StudentSignRecord objects, so serializing a record writes all its sign-ins too.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;
import java.util.List;

/**
 * A trainee's record of a stage, project and post, with the sign-ins.
 */
public class StudentTraineeRecord implements Serializable {

    private String stageName;
    private String startDate;
    private String endDate;
    private String projectName;
    private String projectId;
    private String postName;
    private String postId;
    private String masterName;
    private String masterPhone;
    private String masterId;
    /**
     * A double defaulting to 0.0, so an unscored record and one scored zero look the same.
     */
    private double totalScore;
    private String employeeComment;
    private String commentTime;
    /**
     * Impression ids are held in one string; nothing here splits or checks it.
     */
    private String impressionIds;
    private String stageId;
    private String position;
    private String id;
    /**
     * A count held as a string, so using it as a number needs parsing first.
     */
    private String projectCount;
    private List<StudentSignRecord> records;

    public String getStageName() {
        return stageName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterPhone() {
        return masterPhone;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public String getEmployeeComment() {
        return employeeComment;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getImpressionIds() {
        return impressionIds;
    }

    public String getStageId() {
        return stageId;
    }

    public String getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public String getProjectCount() {
        return projectCount;
    }

    /**
     * Returns the held list itself; changes made through it alter this record, and it is null when
     * never filled.
     */
    public List<StudentSignRecord> getRecords() {
        return records;
    }
}
