/*
 * Holds one college id together with the list of members for that college. Both fields have
 * setters, unlike the read-only beans next to it, so a caller builds an instance by setting them.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Members to bind to the face machines of a college.
 */
public class MembersVo implements Serializable {

    private List<MemberVo> list;
    private String collegeId;

    public List<MemberVo> getList() {
        return list;
    }

    public void setList(List<MemberVo> list) {
        this.list = list;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }
}
