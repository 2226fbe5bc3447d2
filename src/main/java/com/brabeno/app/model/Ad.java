/*
 * Serializable bean for one ad record: its images, both as containers and as URL strings, its
 * display module, time and sort order, and its redirect type and URL, with no logic.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Ad implements Serializable {

	private String id;
	private String collegeId;
	private int displayModuleCode;
	/**
	 * An int with no unit fixed in this class; it reads 0 when never set.
	 */
	private int displayTime;
	/**
	 * A list of image containers held beside the large and small URL strings; nothing derives one
	 * from the other.
	 */
	private List<ImageContainer> image;
	private int isActive;
	private String largeImageUrl;
	/**
	 * Set apart from redirectUrl; nothing here checks that a type comes with a URL.
	 */
	private int redirectType;
	private String redirectUrl;
	private String smallImageUrl;
	/**
	 * An int sort key that defaults to 0, so ads with no value set tie at 0.
	 */
	private int sortNo;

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

	public int getDisplayModuleCode() {
		return displayModuleCode;
	}

	public void setDisplayModuleCode(int displayModuleCode) {
		this.displayModuleCode = displayModuleCode;
	}

	public int getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(int displayTime) {
		this.displayTime = displayTime;
	}

	public List<ImageContainer> getImage() {
		return image;
	}

	public void setImage(List<ImageContainer> image) {
		this.image = image;
	}

	public int getIsActive() {
		return isActive;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public int getRedirectType() {
		return redirectType;
	}

	public void setRedirectType(int redirectType) {
		this.redirectType = redirectType;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}
}
