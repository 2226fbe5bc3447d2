/*
 * Represents one campus view post as a serializable bean carrying author details, a college
 * reference, images, and like, step and comment tallies. Unlike CampusTour, its tallies are ints
 * and its images an array, so code that moves data between the two must convert types. Accessors
 * store and return fields as given, with no copying or validation.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CampusView implements Serializable {

	private String id;
	/**
	 * A plain string, with collegeName as a second string beside it; the class does not derive one
	 * from the other.
	 */
	private String college;
	private String collegeName;
	/**
	 * A primitive int, so an unset tally reads as 0 rather than null; incrementing past
	 * Integer.MAX_VALUE wraps to a negative number.
	 */
	private int commentCount;
	private String createTime;
	private String description;
	/**
	 * getImage returns this same array, so changing its elements alters the object; the array's
	 * length cannot change after it is created.
	 */
	private ImageContainer[] image;
	/**
	 * An int flag like isLiked and isStepped; no range is enforced, and an unset value reads as 0.
	 */
	private int isAuth;
	private int isLiked;
	private int isStepped;
	private String largeImageUrl;
	private int likeCount;
	private String name;
	private String nickName;
	private String smallImageUrl;
	private String smallPortrait;
	private int stepCount;
	private User user;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ImageContainer[] getImage() {
		return image;
	}

	public void setImage(ImageContainer[] image) {
		this.image = image;
	}

	public int getIsAuth() {
		return isAuth;
	}

	public void setIsAuth(int isAuth) {
		this.isAuth = isAuth;
	}

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public int getIsStepped() {
		return isStepped;
	}

	public void setIsStepped(int isStepped) {
		this.isStepped = isStepped;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}

	public int getStepCount() {
		return stepCount;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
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
