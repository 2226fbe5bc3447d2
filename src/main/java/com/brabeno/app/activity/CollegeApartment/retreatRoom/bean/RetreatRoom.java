/*
 * Records one resident's check-out: where they lived by id, type and destination, a time string,
 * items found, deposit, deduction and refund amounts, key return, who created it, and the audit
 * result with its steps. Setters store values as given and getters return them. No amount is
 * derived from another. No serialVersionUID is declared, so the default one is derived from the
 * fields.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom.bean;

import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatAuditStep;
import java.io.Serializable;
import java.util.List;

/**
 * A check-out of a resident.
 */
public class RetreatRoom implements Serializable {

    private String collegeId;
    private String userId;
    private String studentId;
    private String premisesId;
    private String roomId;
    private String bedId;
    /**
     * retreatType and retreatTypeName are stored apart; changing the int does not update the name.
     */
    private int retreatType;
    private String retreatTypeName;
    /**
     * goWhere is an int code and goTime a string; neither is checked here, and goWhere is 0 when
     * unset.
     */
    private int goWhere;
    private String goTime;
    private String itemInfo;// items found broken
    /**
     * Boxed Double, so each of the three amounts can be null. Unboxing a null into a double, as in
     * double d = getDeposit(), throws NullPointerException.
     */
    private Double deposit;
    private Double deduct;
    /**
     * Not computed as deposit minus deduct. With deposit 500.0 and deduct 120.0, the field still
     * holds whatever was set, not 380.0.
     */
    private Double actualRefund;
    /**
     * Reads 0 when unset, which is not the value listed for a key given back.
     */
    private int givebackKey;// 1 key given back
    private String remark;
    private String createUser;
    private String createUserName;
    private String phone;
    private String createTime;
    /**
     * Defaults to 0, the waiting code, so a new object reads as waiting before any audit result is
     * set.
     */
    private int auditResult;// 0 waiting, 1 passed, 2 refused
    /**
     * Stored apart from auditResult; nothing here derives the result from the steps. The list is
     * null until set.
     */
    private List<RetreatAuditStep> audits;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getPremisesId() {
        return premisesId;
    }

    public void setPremisesId(String premisesId) {
        this.premisesId = premisesId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getBedId() {
        return bedId;
    }

    public void setBedId(String bedId) {
        this.bedId = bedId;
    }

    public int getRetreatType() {
        return retreatType;
    }

    public void setRetreatType(int retreatType) {
        this.retreatType = retreatType;
    }

    public String getRetreatTypeName() {
        return retreatTypeName;
    }

    public void setRetreatTypeName(String retreatTypeName) {
        this.retreatTypeName = retreatTypeName;
    }

    public int getGoWhere() {
        return goWhere;
    }

    public void setGoWhere(int goWhere) {
        this.goWhere = goWhere;
    }

    public String getGoTime() {
        return goTime;
    }

    public void setGoTime(String goTime) {
        this.goTime = goTime;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
    }

    public Double getDeposit() {
        return deposit;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public Double getDeduct() {
        return deduct;
    }

    public void setDeduct(Double deduct) {
        this.deduct = deduct;
    }

    public Double getActualRefund() {
        return actualRefund;
    }

    public void setActualRefund(Double actualRefund) {
        this.actualRefund = actualRefund;
    }

    public int getGivebackKey() {
        return givebackKey;
    }

    public void setGivebackKey(int givebackKey) {
        this.givebackKey = givebackKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }

    public List<RetreatAuditStep> getAudits() {
        return audits;
    }

    public void setAudits(List<RetreatAuditStep> audits) {
        this.audits = audits;
    }
}
