/*
 * Serializable record of one comment: its text, author, optional reply target, images, like data
 * and a floor number, all reached through plain getters and setters. The author and the reply
 * target each appear twice, once as a User object and once as an id string, and the class never
 * keeps the two in step. Images also appear twice, as an ImageContainer list and as two URL
 * strings, set independently.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {

	private String id;
	private String collegeName;
	private String createTime;
	/**
	 * Primitive int, so an unset floor reads as 0.
	 */
	private int floor;
	private List<ImageContainer> image;
	/**
	 * Held as an int, not a boolean; this class places no limit on its values, and an unset field
	 * reads as 0.
	 */
	private int isLiked;
	private String largeImageUrl;
	/**
	 * Stored on its own; setting isLiked does not change it, so a caller changing one must change
	 * the other itself.
	 */
	private int likeCount;
	private String nickName;
	private String postId;
	/**
	 * May stay null while replyUserId is set, or the reverse; nothing here resolves one from the
	 * other.
	 */
	private User replyUser;
	private String replyUserId;
	private String smallImageUrl;
	private String smallPortrait;
	private String text;
	/**
	 * Same split as the reply fields: user and userId are set separately and can disagree.
	 */
	private User user;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public User getReplyUser() {
		return replyUser;
	}

	public void setReplyUser(User replyUser) {
		this.replyUser = replyUser;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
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
