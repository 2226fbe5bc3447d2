/*
 * Describes one person booked for a physical exam: identity, exam and slot ids, times, number
 * plate, queue numbers and check state. Only userId, physicalId, physicalExamId and projectExamId
 * have setters; every other field can only be read. SendAbnormalInfoActivity reads name for its
 * title, and userId and physicalExamId for the notice it posts. Int fields read 0 and object
 * fields null when no value was filled in.
 */
package com.brabeno.app.activity.BodyCheck.model;

import java.io.Serializable;

/**
 * A person booked for a physical exam: who, which exam and time slot, number plate and check state. Travels in intents.
 */
public class Physicalstu implements Serializable {

    /**
     * Becomes the userId of the PhysicalAbnormal notice, addressing it to this person.
     */
    private String userId;
    private String physicalId;
    /**
     * Copied into the notice so it is tied to this exam.
     */
    private String physicalExamId;
    private String projectExamId;
    /**
     * Shown in the notice screen title after the fixed prefix.
     */
    private String name;
    /**
     * An int here, while Physical keeps sex as a String.
     */
    private int sex;
    private int numPlate;
    private String phone;
    private String startTime;
    private String endTime;
    /**
     * No meaning for the numbers is defined in this class.
     */
    private int status;
    private String examedTime;
    private String operatorName;
    private String salarNo;
    private String date;
    private String id;
    private String campusName;
    private String major;
    private String imageUrl;
    private String type;
    private String schoolNum;
    private String idCard;
    private String campus;
    private String classes;
    private String examName;
    private String location;
    private int projectStatus;
    /**
     * curNum, numBeforeMine, startNum and endNum are stored as given; nothing here derives one
     * from another.
     */
    private int curNum;
    private String largeImageUrl;
    private int numBeforeMine;
    private int startNum;
    private int endNum;
    /**
     * Read through isIfAbnormal.
     */
    private boolean ifAbnormal;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhysicalId() {
        return physicalId;
    }

    public void setPhysicalId(String physicalId) {
        this.physicalId = physicalId;
    }

    public String getPhysicalExamId() {
        return physicalExamId;
    }

    public void setPhysicalExamId(String physicalExamId) {
        this.physicalExamId = physicalExamId;
    }

    public String getProjectExamId() {
        return projectExamId;
    }

    public void setProjectExamId(String projectExamId) {
        this.projectExamId = projectExamId;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public int getNumPlate() {
        return numPlate;
    }

    public String getPhone() {
        return phone;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getExamedTime() {
        return examedTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getSalarNo() {
        return salarNo;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getMajor() {
        return major;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getSchoolNum() {
        return schoolNum;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCampus() {
        return campus;
    }

    public String getClasses() {
        return classes;
    }

    public String getExamName() {
        return examName;
    }

    public String getLocation() {
        return location;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public int getCurNum() {
        return curNum;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public int getNumBeforeMine() {
        return numBeforeMine;
    }

    public int getStartNum() {
        return startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public boolean isIfAbnormal() {
        return ifAbnormal;
    }
}
