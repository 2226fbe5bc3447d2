/*
 * Carries one repair location for a user: the area and premises it belongs to, a free-text address
 * and a coordinate pair, all as strings set and read through plain accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairAddress implements Serializable {

	private String areaId;
	private String areaName;
	private String detailAddress;
	/**
	 * Latitude and longitude are Strings, not numbers, so they start null and must be parsed
	 * before any distance or map work; a malformed value fails only at that parse.
	 */
	private String latitude;
	private String longitude;
	private String premisesId;
	private String premisesName;
	private String userId;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPremisesId() {
		return premisesId;
	}

	public void setPremisesId(String premisesId) {
		this.premisesId = premisesId;
	}

	public String getPremisesName() {
		return premisesName;
	}

	public void setPremisesName(String premisesName) {
		this.premisesName = premisesName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
