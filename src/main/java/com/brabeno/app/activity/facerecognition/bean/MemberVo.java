package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

/**
 * A member to bind to a face machine: id and type (0 student, 1 staff).
 */
public class MemberVo implements Serializable {

    private String memberId;
    private int memberType;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }
}
