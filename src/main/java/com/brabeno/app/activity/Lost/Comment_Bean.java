/*
 * Holds one comment as plain fields behind getters. Only the user id, text, post id, both image
 * URLs and the reply user id have setters; every other field keeps its Java default on a bean
 * built with new. It implements Serializable but declares no serialVersionUID, so Java computes
 * the id from the class structure, and adding or removing fields makes bytes written earlier fail
 * to read back. Serializing also needs each held User and ImageContainer to be serializable.
 */
package com.brabeno.app.activity.Lost;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import java.io.Serializable;
import java.util.List;

/**
 * A comment on a lost-and-found post, with its author and the user it replies to.
 */
public class Comment_Bean implements Serializable {

    /**
     * No setter, so a bean made in code keeps the default 0.
     */
    private int isLiked;
    private String id;
    private String userId;
    /**
     * The user and replyUser objects sit beside the userId and replyUserId strings, and nothing
     * here keeps each pair in step.
     */
    private User user;
    private String smallPortrait;
    private User replyUser;
    private String nickName;
    /**
     * The like count is an int here but a String in LostBean, so moving a count between the two
     * needs a conversion.
     */
    private int likeCount;
    private String createTime;
    private String collegeName;
    private String text;
    private List<ImageContainer> image;
    private String lostId;
    private String smallImageUrl;
    private String largeImageUrl;
    private String replyUserId;

    public int getIsLiked() {
        return isLiked;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }

    public User getReplyUser() {
        return replyUser;
    }

    public String getNickName() {
        return nickName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the held list itself, so a caller's changes show in this bean; it is null when never
     * filled.
     */
    public List<ImageContainer> getImage() {
        return image;
    }

    public String getLostId() {
        return lostId;
    }

    public void setLostId(String lostId) {
        this.lostId = lostId;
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

    /**
     * Changes only the id string; replyUser keeps whatever object it held before.
     */
    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }
}
