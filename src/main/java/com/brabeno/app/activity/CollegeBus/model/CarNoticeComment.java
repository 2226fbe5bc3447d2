/*
 * Holds one comment on a notice, linked to the notice by carNoticeId and to its author and the
 * replied-to user both by id and as User objects.
 */
package com.brabeno.app.activity.CollegeBus.model;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import java.io.Serializable;
import java.util.List;

/**
 * A comment on a car club notice, with its author and the user it replies to.
 */
public class CarNoticeComment implements Serializable {

    private String carNoticeId;
    private String userId;
    private String smallImageUrl;
    private String largeImageUrl;
    /**
     * replyUserId and replyUser are stored apart, and nothing here keeps them in step:
     * setReplyUserId changes only the id, and replyUser has no setter.
     */
    private String replyUserId;
    private String text;
    /**
     * user and replyUser are serialized along with the comment, so User must be serializable for
     * the comment to be written.
     */
    private User user;
    private User replyUser;
    /**
     * Unlike on CarNotice, isLiked and likeCount have setters here, but no method changes them
     * together, e.g. a caller that sets isLiked must also raise likeCount from 3 to 4 itself.
     */
    private int isLiked;
    private String smallPortrait;
    private String nickName;
    private int likeCount;
    private String createTime;
    private String id;
    /**
     * getImage returns the stored list itself, not a copy, so changes made to it show in this
     * comment.
     */
    private List<ImageContainer> image;

    public String getCarNoticeId() {
        return carNoticeId;
    }

    public void setCarNoticeId(String carNoticeId) {
        this.carNoticeId = carNoticeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public User getUser() {
        return user;
    }

    public User getReplyUser() {
        return replyUser;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public List<ImageContainer> getImage() {
        return image;
    }
}
