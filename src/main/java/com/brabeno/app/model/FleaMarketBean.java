/*
 * Holds one market listing with its ids, text, price, category, college, author, images, like and
 * read counts and status. The author appears as both userId and a User object, and likers as a
 * User array, with nothing here keeping ids and objects in step. Images are an array of
 * ImageContainer while two single URL fields sit beside them, and neither is derived from the
 * other here. Nearly every value, counts and price included, is a String, so numeric work needs
 * parsing first.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FleaMarketBean implements Serializable {

	private String id;
	private String address;
	private String categoryId;
	private String categoryName;
	/**
	 * closeReason is separate from status; nothing here clears it when status changes.
	 */
	private String closeReason;
	private String collegeId;
	private String collegeName;
	private String commentCount;
	private String content;
	private String createTime;
	private String creator;
	private String description;
	/**
	 * An array, not a list as in the comment classes; the setter keeps the caller's array, so
	 * writing to an element afterwards shows here too, and its length is fixed once set.
	 */
	private ImageContainer[] image;
	/**
	 * An int read through getIsLiked, so bean tools name the property isLiked; 0 until set.
	 */
	private int isLiked;
	private String largeImageUrl;
	/**
	 * Time values are Strings in whatever format the caller stores; comparing them as text gives
	 * time order only if that format is fixed-width.
	 */
	private String lastModifierTime;
	private String likeCount;
	/**
	 * The array is held as given, so its length is not tied to likeCount; for example three users
	 * may sit beside a count of "10".
	 */
	private User[] likeUsers;
	/**
	 * Price is text, so "12.50" and "12.5" differ as Strings; parse before comparing amounts.
	 */
	private String money;
	private String newRate;
	private String nickName;
	/**
	 * Read count as text; compare after parsing, since "9" sorts after "10" as a String.
	 */
	private String readCount;
	private String smallImageUrl;
	private String smallPortrait;
	/**
	 * status and type are Strings with no allowed values fixed here.
	 */
	private String status;
	private String telephone;
	private String title;
	private String type;
	private User user;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCloseReason() {
		return closeReason;
	}

	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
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

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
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

	public String getLastModifierTime() {
		return lastModifierTime;
	}

	public void setLastModifierTime(String lastModifierTime) {
		this.lastModifierTime = lastModifierTime;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public User[] getLikeUsers() {
		return likeUsers;
	}

	public void setLikeUsers(User[] likeUsers) {
		this.likeUsers = likeUsers;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getNewRate() {
		return newRate;
	}

	public void setNewRate(String newRate) {
		this.newRate = newRate;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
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
}
