/*
 * Pairs an announcement's title, text and creation time string with a Business object.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessAnnouncement implements Serializable {

	private String announcement;
	/**
	 * A Business whose newestAnnouncement field may in turn refer back to an announcement, so the
	 * two can form a cycle.
	 */
	private Business business;
	private String createTime;
	private String title;

	public String getAnnouncement() {
		return announcement;
	}

	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
