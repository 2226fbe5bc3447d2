/*
 * Serializable record of a dining hall, with id, name, collegeId, windowNo and userId as strings
 * and two int counts, recipeCount and count. Both counts are primitives that read 0 until set, so
 * 0 can mean unset as well as none. windowNo is a string, as in WindowNoNameVo, so a value such as
 * 01 keeps its leading zero.
 */
package com.brabeno.app.activity.Administrator.cardconfig.bean;

import java.io.Serializable;

/**
 * 学校食堂（卡机窗口）配置。
 */
public class CollegeMessHallName implements Serializable {

    private String id;
    private String name;
    private int recipeCount;
    private String collegeId;
    private String windowNo;
    private String userId;
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRecipeCount() {
        return recipeCount;
    }

    public void setRecipeCount(int recipeCount) {
        this.recipeCount = recipeCount;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getWindowNo() {
        return windowNo;
    }

    public void setWindowNo(String windowNo) {
        this.windowNo = windowNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
