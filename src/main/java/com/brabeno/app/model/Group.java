/*
 * Holds a group's identity, text, founder, images, location, flags and counts. The founder is kept
 * twice, as a User object and as founderId. Images are kept as an ImageContainer array and again
 * as large and small URL strings. No value is derived from another, so these pairs can disagree
 * unless the caller sets both.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Group implements Serializable {

	private String id;
	private int classification;
	private String collegeId;
	private String createTime;
	private String description;
	private User founder;
	private String founderId;
	private String groupType;
	/**
	 * The getter returns this array itself, so changes a caller makes to its elements show in the
	 * group.
	 */
	private ImageContainer[] image;
	/**
	 * isAudit and isUserInGroup are ints rather than booleans; no meaning is assigned to their
	 * values here, and both read 0 when unset.
	 */
	private int isAudit;
	private int isUserInGroup;
	private String largeImageUrl;
	/**
	 * Latitude and longitude default to 0.0, which is also a valid coordinate, so an unset
	 * position can't be told from a real one at 0,0.
	 */
	private double latitude;
	private double longitude;
	/**
	 * A String, unlike unReadCount, which is an int, so arithmetic on it needs a parse.
	 */
	private String memberCount;
	private String name;
	private String smallImageUrl;
	/**
	 * Independent of classification and groupType; nothing here ties the three together.
	 */
	private int type;
	private int unReadCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getClassification() {
		return classification;
	}

	public void setClassification(int classification) {
		this.classification = classification;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public User getFounder() {
		return founder;
	}

	public void setFounder(User founder) {
		this.founder = founder;
	}

	public String getFounderId() {
		return founderId;
	}

	public void setFounderId(String founderId) {
		this.founderId = founderId;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public ImageContainer[] getImage() {
		return image;
	}

	public void setImage(ImageContainer[] image) {
		this.image = image;
	}

	public int getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(int isAudit) {
		this.isAudit = isAudit;
	}

	public int getIsUserInGroup() {
		return isUserInGroup;
	}

	public void setIsUserInGroup(int isUserInGroup) {
		this.isUserInGroup = isUserInGroup;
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

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
}
