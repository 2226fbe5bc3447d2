/*
 * Holds one feedback item: title, description, telephone, serial number, creation time and the
 * author as both a User and a userId, along with review fields, counts, like state and images.
 * Every accessor only reads or writes its own field. Values that look related are therefore never
 * kept in step, such as commentCount and the comments list, or likeCount, isLiked and likeUsers.
 * FeedbackAcceptBean holds instances of this class by reference.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FeedbackBean implements Serializable {

	private String id;
	/**
	 * A boolean, while most other flags in this class are ints; it defaults to false.
	 */
	private boolean anon;
	/**
	 * The four checked fields are plain strings, set apart from checkStatus, so a reviewer's name
	 * can exist while checkStatus is still 0.
	 */
	private String checkedTime;
	private String checkedUserId;
	private String checkedUserName;
	private String checkedUserPhone;
	/**
	 * An int that reads 0 until set, held separately from status.
	 */
	private int checkStatus;
	/**
	 * Not computed from comments: a list of 3 entries can sit beside a commentCount of 0 unless
	 * both are set.
	 */
	private int commentCount;
	/**
	 * The list reference is stored and returned as given, so edits through the getter affect this
	 * object.
	 */
	private List<FeedbackUserComment> comments;
	private String createTime;
	private String deptId;
	private String description;
	/**
	 * A boxed Integer, so it can be null, unlike the primitive status fields; unboxing that null
	 * throws NullPointerException.
	 */
	private Integer feedbackType;
	private String firstReplyName;
	/**
	 * An int flag that reads 0 until set; the class does not check it against the comments list.
	 */
	private int hasOfficialComment;
	/**
	 * Independent of largeImageUrl and smallImageUrl; updating the list leaves the URLs unchanged.
	 */
	private List<ImageContainer> image;
	/**
	 * isLiked, likeCount and likeUsers change only through their own setters, so adding a user to
	 * likeUsers does not raise likeCount.
	 */
	private int isLiked;
	private String largeImageUrl;
	private int likeCount;
	private List<User> likeUsers;
	/**
	 * Stored directly, not read from user, and the same holds for smallPortrait.
	 */
	private String nickName;
	private String object;
	/**
	 * A String, so counting reads requires parsing it first.
	 */
	private String readCount;
	private String serialNumber;
	private String serviceId;
	private String smallImageUrl;
	private String smallPortrait;
	/**
	 * Separate from checkStatus; each reads 0 until set.
	 */
	private int status;
	private String telephone;
	private String title;
	private String unAcceptName;
	/**
	 * Kept beside userId without any check that the two refer to the same user.
	 */
	private User user;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isAnon() {
		return anon;
	}

	public void setAnon(boolean anon) {
		this.anon = anon;
	}

	public String getCheckedTime() {
		return checkedTime;
	}

	public void setCheckedTime(String checkedTime) {
		this.checkedTime = checkedTime;
	}

	public String getCheckedUserId() {
		return checkedUserId;
	}

	public void setCheckedUserId(String checkedUserId) {
		this.checkedUserId = checkedUserId;
	}

	public String getCheckedUserName() {
		return checkedUserName;
	}

	public void setCheckedUserName(String checkedUserName) {
		this.checkedUserName = checkedUserName;
	}

	public String getCheckedUserPhone() {
		return checkedUserPhone;
	}

	public void setCheckedUserPhone(String checkedUserPhone) {
		this.checkedUserPhone = checkedUserPhone;
	}

	public int getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public List<FeedbackUserComment> getComments() {
		return comments;
	}

	public void setComments(List<FeedbackUserComment> comments) {
		this.comments = comments;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getFeedbackType() {
		return feedbackType;
	}

	public void setFeedbackType(Integer feedbackType) {
		this.feedbackType = feedbackType;
	}

	public String getFirstReplyName() {
		return firstReplyName;
	}

	public void setFirstReplyName(String firstReplyName) {
		this.firstReplyName = firstReplyName;
	}

	public int getHasOfficialComment() {
		return hasOfficialComment;
	}

	public void setHasOfficialComment(int hasOfficialComment) {
		this.hasOfficialComment = hasOfficialComment;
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

	public List<User> getLikeUsers() {
		return likeUsers;
	}

	public void setLikeUsers(List<User> likeUsers) {
		this.likeUsers = likeUsers;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUnAcceptName() {
		return unAcceptName;
	}

	public void setUnAcceptName(String unAcceptName) {
		this.unAcceptName = unAcceptName;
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
