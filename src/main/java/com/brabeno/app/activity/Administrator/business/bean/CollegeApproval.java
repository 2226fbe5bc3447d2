/*
 * Serializable entry for one school. Its fields are read and written through plain getters and
 * setters. enable, xx985gcyxzk and xx211gczk are primitive ints, so each reads 0 until set, while
 * xxmc, pinyin, collegeId and badge stay null.
 */
package com.brabeno.app.activity.Administrator.business.bean;

import java.io.Serializable;

/**
 * 商家审批可选学校。
 */
public class CollegeApproval implements Serializable {

    private String xxmc;
    private String pinyin;
    /**
     * enable is an int rather than a boolean, so any int value can be stored; this class gives no
     * meaning to particular values and does not check them.
     */
    private int enable;
    private String collegeId;
    private String badge;
    private int xx985gcyxzk;
    private int xx211gczk;

    public String getXxmc() {
        return xxmc;
    }

    public void setXxmc(String xxmc) {
        this.xxmc = xxmc;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public int getXx985gcyxzk() {
        return xx985gcyxzk;
    }

    public void setXx985gcyxzk(int xx985gcyxzk) {
        this.xx985gcyxzk = xx985gcyxzk;
    }

    public int getXx211gczk() {
        return xx211gczk;
    }

    public void setXx211gczk(int xx211gczk) {
        this.xx211gczk = xx211gczk;
    }
}
