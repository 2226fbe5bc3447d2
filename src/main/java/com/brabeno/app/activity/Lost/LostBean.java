/*
 * Carries one lost-and-found post: the item and where and when it was lost, two phone fields,
 * images, status, counters, the author, and the lists of liking users and Comment_Bean comments.
 * Fields describing the item and its contacts have setters. The status, close reason, college
 * name, creation time, author objects, counters, like flag and nested lists have only getters, so
 * a post built with new leaves them null or 0. Serializing a post also serializes every nested
 * User, ImageContainer and Comment_Bean, and it fails if any of them is not serializable. No
 * serialVersionUID is declared, so any change to the fields breaks reading back bytes written
 * before that change.
 */
package com.brabeno.app.activity.Lost;

import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.User;
import java.io.Serializable;
import java.util.List;

/**
 * A lost-and-found post. Travels in intents.
 */
public class LostBean implements Serializable {

    /**
     * The image list and the small and large URL strings are separate fields; setting a URL leaves
     * the list untouched.
     */
    private List<ImageContainer> image;
    private String content;
    private String type;
    private String id;
    private String collegeId;
    private String lostName;
    private String address;
    private String lostTime;
    /**
     * telephoneOwner and telephone are stored as given, with no format or null check.
     */
    private String telephoneOwner;
    private String telephone;
    private String description;
    private String userId;
    private String smallImageUrl;
    private String largeImageUrl;
    /**
     * Kept as a free String with no setter; its values are not checked in this class.
     */
    private String status;
    private String closeReason;
    private String collegeName;
    private String createTime;
    private User user;
    private String nickName;
    /**
     * The read, like and comment counts are Strings, so arithmetic needs parsing first;
     * Integer.parseInt throws on a null or non-numeric value such as "".
     */
    private String readCount;
    private String likeCount;
    private String commentCount;
    /**
     * An int flag, unlike the String counters above; it is 0 until filled.
     */
    private int isLiked;
    private List<User> likeUsers;
    private List<Comment_Bean> comments;
    private String smallPortrait;

    public List<ImageContainer> getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getLostName() {
        return lostName;
    }

    public void setLostName(String lostName) {
        this.lostName = lostName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLostTime() {
        return lostTime;
    }

    public void setLostTime(String lostTime) {
        this.lostTime = lostTime;
    }

    public String getTelephoneOwner() {
        return telephoneOwner;
    }

    public void setTelephoneOwner(String telephoneOwner) {
        this.telephoneOwner = telephoneOwner;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getStatus() {
        return status;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public User getUser() {
        return user;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public int getIsLiked() {
        return isLiked;
    }

    /**
     * Returns the live list, not a copy, so a caller's edits change this post; it is null if never
     * filled.
     */
    public List<User> getLikeUsers() {
        return likeUsers;
    }

    public List<Comment_Bean> getComments() {
        return comments;
    }

    public String getSmallPortrait() {
        return smallPortrait;
    }
}
