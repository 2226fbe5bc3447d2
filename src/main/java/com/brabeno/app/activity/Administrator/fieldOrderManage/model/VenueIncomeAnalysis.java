/*
 * A serializable income summary for one venue, named by purposeId and purposeName, with booking
 * income, refunds and actual income kept as separate double values.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.model;

import java.io.Serializable;

/**
 * 描述：场馆收入分析
 */
public class VenueIncomeAnalysis implements Serializable {

    private double income;        //订场收入
    private String purposeId;       //场馆Id
    private String purposeName;     //场馆名称
    private double refund;          //退场费用
    /**
     * Stored exactly as its setter receives it; nothing here works it out from income and refund,
     * so any link between the three amounts is up to the caller.
     */
    private double trueIncome;    //实际收入

    public String getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(String purposeId) {
        this.purposeId = purposeId;
    }

    public String getPurposeName() {
        return purposeName;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getRefund() {
        return refund;
    }

    public void setRefund(double refund) {
        this.refund = refund;
    }

    public double getTrueIncome() {
        return trueIncome;
    }

    public void setTrueIncome(double trueIncome) {
        this.trueIncome = trueIncome;
    }
}
