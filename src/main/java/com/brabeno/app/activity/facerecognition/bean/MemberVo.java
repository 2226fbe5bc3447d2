package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

public class MemberVo implements Serializable {

    private String memberId;
    private int memberType;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }
}
