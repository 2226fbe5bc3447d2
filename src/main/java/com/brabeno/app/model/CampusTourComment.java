/*
 * Describes one comment on a campus tour as a serializable bean. It points back to its tour and
 * college by id strings and embeds the author and the replied-to user as User objects. Accessors
 * store and return references directly, so the image list is shared with the caller.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CampusTourComment implements Serializable {

	private String id;
	private String campusTourId;
	private String collegeId;
	private String createTime;
	private List<ImageContainer> image;
	private int isLiked;
	/**
	 * The like total is text while isLiked is an int, so comparisons need a conversion first.
	 */
	private String likeCount;
	private String nickName;
	/**
	 * A second User reference beside user; both may point to the same object, and Java
	 * serialization writes a shared object once and restores it as shared.
	 */
	private User replyUser;
	private String smallPortrait;
	private String text;
	private User user;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCampusTourId() {
		return campusTourId;
	}

	public void setCampusTourId(String campusTourId) {
		this.campusTourId = campusTourId;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public List<ImageContainer> getImage() {
		return image;
	}

	public void setImage(List<ImageContainer> image) {
		this.image = image;
	}

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public User getReplyUser() {
		return replyUser;
	}

	public void setReplyUser(User replyUser) {
		this.replyUser = replyUser;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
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

	public void setUser(User user) {
		this.user = user;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
