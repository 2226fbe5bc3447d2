/*
 * Holds one project's hours and scores for a trainee, tied to the trainee, the record and the
 * stage by id. Hours and the four score values can each be set alone, while scored, totalScore and
 * id are only read. Nothing here computes one value from others, so the total does not follow when
 * a single score is set.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;

/**
 * A trainee's project with its hours and scores.
 */
public class TraineeStudentProject implements Serializable {

    /**
     * trulyHours and hours are separate ints; nothing compares them, so the first may exceed the
     * second.
     */
    private int trulyHours;
    /**
     * The four per-role scores are doubles defaulting to 0.0, which cannot be told apart from a
     * real zero score.
     */
    private double teacherScore;
    private double masterScore;
    private double schoolTutorScore;
    private double socialTutorScore;
    private String projectName;
    private String projectContent;
    private int hours;
    /**
     * An int whose codes are not defined here; 0 when unset.
     */
    private int scored;
    /**
     * Unlike the per-role doubles, the total is a string, so it may hold text that is not a number
     * and needs parsing before any arithmetic.
     */
    private String totalScore;
    private String projectId;
    private String id;
    private String collegeId;
    private String studentId;
    private String recordId;
    private String stageId;

    public int getTrulyHours() {
        return trulyHours;
    }

    public void setTrulyHours(int trulyHours) {
        this.trulyHours = trulyHours;
    }

    public double getTeacherScore() {
        return teacherScore;
    }

    public void setTeacherScore(double teacherScore) {
        this.teacherScore = teacherScore;
    }

    public double getMasterScore() {
        return masterScore;
    }

    public void setMasterScore(double masterScore) {
        this.masterScore = masterScore;
    }

    public double getSchoolTutorScore() {
        return schoolTutorScore;
    }

    public void setSchoolTutorScore(double schoolTutorScore) {
        this.schoolTutorScore = schoolTutorScore;
    }

    public double getSocialTutorScore() {
        return socialTutorScore;
    }

    public void setSocialTutorScore(double socialTutorScore) {
        this.socialTutorScore = socialTutorScore;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectContent() {
        return projectContent;
    }

    public void setProjectContent(String projectContent) {
        this.projectContent = projectContent;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getScored() {
        return scored;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getId() {
        return id;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }
}
