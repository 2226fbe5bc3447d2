/*
 * Pairs a large and a small image URL for one entry in AttendanceRecord's image list. Both are
 * plain strings with no checks and may be null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AttendanceRecordImage implements Serializable {

	private String largeImageUrl;
	private String smallImageUrl;

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}
}
