/*
 * Serializable row for one college: id, name, badge and three user counts, with plain getters and
 * setters and no logic.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import java.io.Serializable;

/**
 * 学校的注册、认证和活跃人数。
 */
public class CollegeVisitVo implements Serializable {

    private String collegeId;
    private String collegeName;
    private String badge;
    /**
     * The three counts are ints that stay 0 until set; no relation between them is enforced.
     */
    private int registerUserCount;
    private int authUserCount;
    private int visitUserCount;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public int getRegisterUserCount() {
        return registerUserCount;
    }

    public void setRegisterUserCount(int registerUserCount) {
        this.registerUserCount = registerUserCount;
    }

    public int getAuthUserCount() {
        return authUserCount;
    }

    public void setAuthUserCount(int authUserCount) {
        this.authUserCount = authUserCount;
    }

    public int getVisitUserCount() {
        return visitUserCount;
    }

    public void setVisitUserCount(int visitUserCount) {
        this.visitUserCount = visitUserCount;
    }
}
