/*
 * Forms a tree node: each Industry holds a children array of further Industry objects and a
 * parentId string, so a hierarchy can be walked down through children or up by looking up
 * parentId. The two links are independent: nothing checks that a child's parentId equals its
 * parent's id, and nothing stops an Industry from appearing among its own descendants.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Industry implements Serializable {

	private String id;
	/**
	 * activeCount is a String while count and couponCount are ints, so only the ints compare
	 * directly.
	 */
	private String activeCount;
	private Industry[] children;
	private int count;
	private int couponCount;
	private String description;
	private ImageContainer[] image;
	/**
	 * An int flag that reads 0 when unset.
	 */
	private int isActive;
	private String largeImageUrl;
	private String name;
	private String parentId;
	private String smallImageUrl;
	/**
	 * No ordering by sortNo happens here; children keeps whatever order it was given in.
	 */
	private int sortNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActiveCount() {
		return activeCount;
	}

	public void setActiveCount(String activeCount) {
		this.activeCount = activeCount;
	}

	public Industry[] getChildren() {
		return children;
	}

	public void setChildren(Industry[] children) {
		this.children = children;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCouponCount() {
		return couponCount;
	}

	public void setCouponCount(int couponCount) {
		this.couponCount = couponCount;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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
