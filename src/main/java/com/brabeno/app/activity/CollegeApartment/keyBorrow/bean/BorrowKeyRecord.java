package com.brabeno.app.activity.CollegeApartment.keyBorrow.bean;

import java.io.Serializable;

/**
 * One step of a key borrowing: application, approval, refusal or return.
 */
public class BorrowKeyRecord implements Serializable {

    private String borrowId;
    private String collegeId;
    private String operatorUserId;
    private String operatorName;
    private String phone;
    private int status;
    private String reason;
    private String paper;// the document left as pledge
    private String paperNum;
    private String smallImageUrl;
    private String largeImageUrl;
    private String location;
    private String operateTime;
    private TBorrowKeyTime tBorrowKeyTime;

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public void setOperatorUserId(String operatorUserId) {
        this.operatorUserId = operatorUserId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPaper() {
        return paper;
    }

    public void setPaper(String paper) {
        this.paper = paper;
    }

    public String getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(String paperNum) {
        this.paperNum = paperNum;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public TBorrowKeyTime gettBorrowKeyTime() {
        return tBorrowKeyTime;
    }

    public void settBorrowKeyTime(TBorrowKeyTime tBorrowKeyTime) {
        this.tBorrowKeyTime = tBorrowKeyTime;
    }
}
