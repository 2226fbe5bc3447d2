/*
 * Holds one sign record: ids linking it to a sign, a sign group, a batch and a user, a position as
 * latitude, longitude and address text, a distance string, an imei string, time text, and int
 * fields for result, type, end, intervalMin and sameDeviceCount. It can embed a SignUser and a
 * CheckinLeaveOvertime and has owner and valid flags. Every value is set independently.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SignRecord implements Serializable {

	private String id;
	private String address;
	private String batchId;
	/**
	 * distance is text while latitude and longitude are doubles; nothing here computes distance
	 * from the coordinates.
	 */
	private String distance;
	private int end;
	private String imei;
	private int intervalMin;
	/**
	 * Primitive doubles default to 0.0, so an unset position reads as 0,0 rather than null.
	 */
	private double latitude;
	/**
	 * This record and its SignUser each have a leaveOvertime field; they are separate references,
	 * and setting one leaves the other untouched.
	 */
	private CheckinLeaveOvertime leaveOvertime;
	private double longitude;
	private String name;
	/**
	 * owner and valid default to false when never set.
	 */
	private boolean owner;
	private String portrait;
	private String remark;
	private int result;
	/**
	 * Defaults to 0 like the other int fields here; a record that never received it reads the same
	 * as one with an explicit 0.
	 */
	private int sameDeviceCount;
	private String signGroupId;
	private String signId;
	private String signTime;
	/**
	 * userId and signUser are set separately, so signUser.getUserId() need not match getUserId().
	 */
	private SignUser signUser;
	private int type;
	private String userId;
	private boolean valid;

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

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public int getIntervalMin() {
		return intervalMin;
	}

	public void setIntervalMin(int intervalMin) {
		this.intervalMin = intervalMin;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public CheckinLeaveOvertime getLeaveOvertime() {
		return leaveOvertime;
	}

	public void setLeaveOvertime(CheckinLeaveOvertime leaveOvertime) {
		this.leaveOvertime = leaveOvertime;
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

	public boolean isOwner() {
		return owner;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getSameDeviceCount() {
		return sameDeviceCount;
	}

	public void setSameDeviceCount(int sameDeviceCount) {
		this.sameDeviceCount = sameDeviceCount;
	}

	public String getSignGroupId() {
		return signGroupId;
	}

	public void setSignGroupId(String signGroupId) {
		this.signGroupId = signGroupId;
	}

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public String getSignTime() {
		return signTime;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	public SignUser getSignUser() {
		return signUser;
	}

	public void setSignUser(SignUser signUser) {
		this.signUser = signUser;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
