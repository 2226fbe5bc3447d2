/*
 * Carries one abnormal-result notice: the examined person, the exam, the college and the text.
 * SendAbnormalInfoActivity fills the first four and posts the object as JSON.
 */
package com.brabeno.app.activity.BodyCheck.model;

import java.io.Serializable;

/**
 * The abnormal-result notice of one person's physical exam: written by the staff, read by the
 * person.
 */
public class PhysicalAbnormal implements Serializable {

    private String userId;
    private String physicalExamId;
    private String collegeId;
    private String content;
    /**
     * No code in SendAbnormalInfoActivity sets this, so it stays null on the object it sends.
     */
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhysicalExamId() {
        return physicalExamId;
    }

    public void setPhysicalExamId(String physicalExamId) {
        this.physicalExamId = physicalExamId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
