/*
 * Carries one club notice with its title, text, images, counters and owner ids as plain
 * serializable fields, read through getters and partly set through setters.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import java.io.Serializable;
import java.util.List;

/**
 * A notice of the car club.
 */
public class CarNotice implements Serializable {

    private String title;
    private String createTime;
    /**
     * likeCount, commentCount and isLiked have no setters, so this class's own methods never move
     * them from their default of 0.
     */
    private int likeCount;
    private int commentCount;
    private String text;
    /**
     * Serializing a notice also serializes every ImageContainer in this list, so those objects
     * must be serializable too or writing fails with NotSerializableException.
     */
    private List<ImageContainer> image;
    private String smallImageUrl;
    private String largeImageUrl;
    private String userId;
    private String collegeId;
    private String id;
    /**
     * isLiked is an int rather than a boolean, and this class gives no meaning to its values.
     */
    private int isLiked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ImageContainer> getImage() {
        return image;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getId() {
        return id;
    }

    public int getIsLiked() {
        return isLiked;
    }
}
