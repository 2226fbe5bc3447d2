/*
 * Holds one entry with text, keyword, creation and op times, a location, images, an optional
 * video, visibility and type codes, counters, and the author both as a userId and a User object.
 * Each accessor stores or returns its field directly with no checks, so related pairs such as user
 * and userId, or video and videoId, are set independently and can disagree. Primitive fields read
 * 0 or 0.0 when never set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Moment implements Serializable {

	private String id;
	private String collegeId;
	private String collegeName;
	/**
	 * commentCount, likeCount and shareCount are plain ints; nothing here increments them or ties
	 * them to any list.
	 */
	private int commentCount;
	private String createTime;
	/**
	 * Passed by reference in both directions, so writing into the returned array changes this
	 * object; null when never set.
	 */
	private ImageContainer[] image;
	private int isLiked;
	private String keyword;
	private String largeImageUrl;
	/**
	 * Defaults to 0.0, so an unset location reads as latitude 0.0, longitude 0.0 and cannot be
	 * told apart from a real point at those coordinates without another field.
	 */
	private double latitude;
	private int likeCount;
	private double longitude;
	private String nickName;
	/**
	 * A second time string next to createTime; both are text and nothing checks their order.
	 */
	private String optime;
	private int shareCount;
	private String smallImageUrl;
	private String smallPortrait;
	private String text;
	/**
	 * Any int is accepted; the meaning of each code is left to callers.
	 */
	private int type;
	private User user;
	private String userId;
	/**
	 * Null when no video was set; videoId and videoImageId are separate strings and are not filled
	 * from this object.
	 */
	private VideoContainer video;
	private String videoId;
	private String videoImageId;
	/**
	 * An int rather than a boolean, so any value passes through and an unset one reads 0.
	 */
	private int visible;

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

	public ImageContainer[] getImage() {
		return image;
	}

	public void setImage(ImageContainer[] image) {
		this.image = image;
	}

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOptime() {
		return optime;
	}

	public void setOptime(String optime) {
		this.optime = optime;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public VideoContainer getVideo() {
		return video;
	}

	public void setVideo(VideoContainer video) {
		this.video = video;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoImageId() {
		return videoImageId;
	}

	public void setVideoImageId(String videoImageId) {
		this.videoImageId = videoImageId;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}
}
