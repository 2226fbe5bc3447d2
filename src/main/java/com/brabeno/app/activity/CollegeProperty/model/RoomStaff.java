/*
 * Places one staff member in a room. It holds the member's lookup record, the room id and room
 * text, the college id, staff type, sex, source id, householder flag and relation fields. Every
 * field except roomInfo, id and relation has a setter, so those three can only be read here.
 */
package com.brabeno.app.activity.CollegeProperty.model;

import com.brabeno.app.model.OrgMemberLookupVo;
import java.io.Serializable;

/**
 * A staff member living in a room.
 */
public class RoomStaff implements Serializable {

    /**
     * Serializing a RoomStaff also serializes this record, so OrgMemberLookupVo must be
     * Serializable.
     */
    private OrgMemberLookupVo staffInfo;
    private String roomId;
    private String roomInfo;
    private String collegeId;
    private int staffType;
    private String sex;
    private String staffSourceId;
    /**
     * An int rather than a boolean; its values are not defined in this class, and it reads 0 when
     * unset.
     */
    private int householder;
    /**
     * relationCode can be set, while relation has only a getter, so setting the code leaves
     * relation unchanged.
     */
    private String relationCode;
    private String id;
    private String relation;

    public OrgMemberLookupVo getStaffInfo() {
        return staffInfo;
    }

    public void setStaffInfo(OrgMemberLookupVo staffInfo) {
        this.staffInfo = staffInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public int getStaffType() {
        return staffType;
    }

    public void setStaffType(int staffType) {
        this.staffType = staffType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStaffSourceId() {
        return staffSourceId;
    }

    public void setStaffSourceId(String staffSourceId) {
        this.staffSourceId = staffSourceId;
    }

    public int getHouseholder() {
        return householder;
    }

    public void setHouseholder(int householder) {
        this.householder = householder;
    }

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public String getId() {
        return id;
    }

    public String getRelation() {
        return relation;
    }
}
