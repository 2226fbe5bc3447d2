/*
 * Serializable bean for one sign record: where and when a user signed, with the user as an object
 * and as an id, and no logic.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ActivitySign implements Serializable {

	private String address;
	private String createTime;
	/**
	 * An int flag that reads 0 when never set, so an unset value and an explicit 0 look the same.
	 */
	private int ifInRange;
	/**
	 * Latitude and longitude default to 0.0 when unset, which is itself a valid point.
	 */
	private double latitude;
	private double longitude;
	private String nickName;
	/**
	 * Set apart from userId; the two are not kept in agreement here.
	 */
	private User user;
	private String userId;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getIfInRange() {
		return ifInRange;
	}

	public void setIfInRange(int ifInRange) {
		this.ifInRange = ifInRange;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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
