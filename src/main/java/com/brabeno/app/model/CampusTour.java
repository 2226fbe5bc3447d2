/*
 * Represents one campus tour entry as a serializable bean that nests related objects: a
 * CampusTourCollege, a list of CampusTourComment, image containers, liking users, the posting User
 * and an array of Audio. Every accessor simply stores or returns the field, so the lists and the
 * array are shared with the caller rather than copied. Java serialization walks all these nested
 * references, so each object placed in them must itself be serializable when written, or a
 * NotSerializableException is thrown.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CampusTour implements Serializable {

	private String id;
	/**
	 * Carries its own xxjd and xxwd values, separate from this class's latitude and longitude;
	 * setting one does not update the other.
	 */
	private CampusTourCollege college;
	private String collegeId;
	/**
	 * The counts here are strings (commentCount, likeCount, shareCount, stepCount), so
	 * Integer.parseInt on an unset one receives null and throws NumberFormatException.
	 */
	private String commentCount;
	/**
	 * Null until set, and independent of commentCount, so its size need not match that number.
	 */
	private List<CampusTourComment> comments;
	private String createTime;
	private String description;
	private List<ImageContainer> image;
	/**
	 * Kept as an int flag rather than a boolean; the class does not restrict its values, and an
	 * unset flag reads as 0.
	 */
	private int isLiked;
	private int isStepped;
	private String largeImageUrl;
	/**
	 * Primitive doubles default to 0.0, so an unset position cannot be told apart from one at 0.0,
	 * 0.0.
	 */
	private double latitude;
	private String likeCount;
	private List<User> likeUsers;
	private double longitude;
	private String name;
	private String nickName;
	private String resume;
	private String shareCount;
	private String smallImageUrl;
	private String smallPortrait;
	private String stepCount;
	private String typeIcon;
	private String typeId;
	private String typeName;
	/**
	 * The full User object and the userId string are stored separately; nothing keeps them in
	 * step.
	 */
	private User user;
	private String userId;
	/**
	 * An array, unlike the image list; getVoice returns the same array, so writing its elements
	 * changes this object.
	 */
	private Audio[] voice;
	private String voiceUrl;
	/**
	 * Another int flag with no range check; an unset value reads as 0.
	 */
	private int whetherTour;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public CampusTourCollege getCollege() {
		return college;
	}

	public void setCollege(CampusTourCollege college) {
		this.college = college;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public List<CampusTourComment> getComments() {
		return comments;
	}

	public void setComments(List<CampusTourComment> comments) {
		this.comments = comments;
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

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public List<User> getLikeUsers() {
		return likeUsers;
	}

	public void setLikeUsers(List<User> likeUsers) {
		this.likeUsers = likeUsers;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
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

	public String getResume() {
		return resume;
	}

	public void setResume(String resume) {
		this.resume = resume;
	}

	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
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

	public String getStepCount() {
		return stepCount;
	}

	public void setStepCount(String stepCount) {
		this.stepCount = stepCount;
	}

	public String getTypeIcon() {
		return typeIcon;
	}

	public void setTypeIcon(String typeIcon) {
		this.typeIcon = typeIcon;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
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

	public Audio[] getVoice() {
		return voice;
	}

	public void setVoice(Audio[] voice) {
		this.voice = voice;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public int getWhetherTour() {
		return whetherTour;
	}

	public void setWhetherTour(int whetherTour) {
		this.whetherTour = whetherTour;
	}
}
