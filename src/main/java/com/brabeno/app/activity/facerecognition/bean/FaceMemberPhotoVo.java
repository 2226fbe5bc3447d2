/*
 * Read-only view of a member's id, college, name, type code and image URL, with no setters
 * declared.
 */
package com.brabeno.app.activity.facerecognition.bean;

import java.io.Serializable;

/**
 * A member with the face photo taken for the face machines.
 */
public class FaceMemberPhotoVo implements Serializable {

    private String memberId;
    private String collegeId;
    private String name;
    /**
     * Primitive int, so an absent type reads as 0.
     */
    private int memberType;
    private String imageUrl;

    public String getMemberId() {
        return memberId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public String getName() {
        return name;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
