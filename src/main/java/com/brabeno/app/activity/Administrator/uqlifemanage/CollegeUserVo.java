/*
 * Serializable view object for one college user: portrait, auth status, several time stamps,
 * nickname, sex and score, with plain getters and setters and no logic.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import java.io.Serializable;

/**
 * 学校用户的注册、认证、登录和积分信息。
 */
public class CollegeUserVo implements Serializable {

    private String smallPortrait;
    private int authStatus;
    /**
     * The time fields are kept as the strings received and are never parsed into dates here.
     */
    private String createTime;
    private String authTime;
    private String lastLoginTime;
    private String nickName;
    private String sex;
    /**
     * score is a String while authStatus is an int, so any arithmetic on score needs the caller to
     * parse it first.
     */
    private String score;

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public void setSmallPortrait(String smallPortrait) {
        this.smallPortrait = smallPortrait;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
