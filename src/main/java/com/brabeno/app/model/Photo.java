/*
 * Serializable photo entry with an id, creation time, image list, like flag, like count and list
 * of liking users, all stored as set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Photo implements Serializable {

	private String id;
	private String createTime;
	/**
	 * Null until set, and returned as the same list instance.
	 */
	private List<ImageContainer> image;
	/**
	 * An int flag rather than a boolean, and no allowed values are checked here.
	 */
	private int isLiked;
	/**
	 * Not derived from the size of likeUsers, so the two can disagree.
	 */
	private int likeCount;
	private List<User> likeUsers;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public List<User> getLikeUsers() {
		return likeUsers;
	}

	public void setLikeUsers(List<User> likeUsers) {
		this.likeUsers = likeUsers;
	}
}
