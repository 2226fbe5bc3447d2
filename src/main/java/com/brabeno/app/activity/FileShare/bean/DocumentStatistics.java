/*
 * Holds per-user figures: user id, nickname, college, count and fee, all text and read through
 * getters only.
 */
package com.brabeno.app.activity.FileShare.bean;

import java.io.Serializable;

/**
 * A user's file share counts.
 */
public class DocumentStatistics implements Serializable {

    private String userId;
    private String nickName;
    private String collegeName;
    /**
     * count and fee are strings, so ranking by them needs parsing first.
     */
    private String count;
    private String fee;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getCount() {
        return count;
    }

    public String getFee() {
        return fee;
    }
}
