/*
 * Serializable record of one member's door lock access: member, college and entrance ids, a card
 * number, a member type code and a validity period. It only stores values, with no checks between
 * them.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

import java.io.Serializable;

/**
 * A member given door lock access.
 */
public class Member implements Serializable {

    private String memberId;
    private String collegeId;
    private String entranceId;
    private String cardNo;
    /**
     * memberType is a raw int code with no meanings defined in this class; an unset field reads 0,
     * so 0 cannot be told apart from a real type.
     */
    private int memberType;
    /**
     * startDate and endDate are plain strings; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String startDate;
    private String endDate;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
