package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;
import java.util.List;

public class MembersVo implements Serializable {

    private List<MemberVo> list;
    private String collegeId;

    public void setList(List<MemberVo> list) {
        this.list = list;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
