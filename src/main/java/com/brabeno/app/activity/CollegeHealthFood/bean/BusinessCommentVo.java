/*
 * Joins a Business with the user's meal count, total and single spending, average score and a
 * comment flag, as a read-only Serializable bean.
 */
package com.brabeno.app.activity.CollegeHealthFood.bean;

import com.brabeno.app.model.Business;
import java.io.Serializable;

/**
 * A dining hall with the user's meals and spending there.
 */
public class BusinessCommentVo implements Serializable {

    private Business business;
    /**
     * The counts, amounts and score are all text, so any sum or comparison needs parsing first.
     */
    private String repastCount;
    private String totalConsumption;
    private String singleConsumption;
    private String averageScore;
    /**
     * No setter exists, so a new instance stays false here.
     */
    private boolean needComment;

    public Business getBusiness() {
        return business;
    }

    public String getRepastCount() {
        return repastCount;
    }

    public String getTotalConsumption() {
        return totalConsumption;
    }

    public String getSingleConsumption() {
        return singleConsumption;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public boolean isNeedComment() {
        return needComment;
    }
}
