/*
 * Records one user's check-in as a serializable bean: where and when it happened, its validity and
 * read state, device details, rank, a CheckinLeaveOvertime record and the User who made it. All
 * accessors pass values straight through, so the position doubles read 0.0 and the int flags read
 * 0 until set, while object fields stay null.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CheckInUser implements Serializable {

	private String id;
	private String address;
	private String batchId;
	private String checkinCreateTime;
	private String checkinId;
	private String checkinTime;
	private String content;
	/**
	 * A string, not a number; convert it before comparing distances, and expect null when unset.
	 */
	private String distanceToCentroid;
	/**
	 * end and intervalMin are ints without units or ranges defined here; both default to 0.
	 */
	private int end;
	private int intervalMin;
	private int isRead;
	/**
	 * isRead and isValid are int flags, not booleans, and nothing limits them to particular
	 * values.
	 */
	private int isValid;
	private double latitude;
	/**
	 * Holds a CheckinLeaveOvertime object that is serialized along with this one, so it must be
	 * serializable when set, or writing fails with NotSerializableException.
	 */
	private CheckinLeaveOvertime leaveOvertime;
	private double longitude;
	private String nickName;
	/**
	 * The only boolean field; by JavaBeans naming its getter is isOwner, so bean tools expose it
	 * as the property owner.
	 */
	private boolean owner;
	private String phoneImei;
	private String rank;
	/**
	 * Stored as given; the class does not count devices itself from phoneImei or any other field.
	 */
	private int sameDeviceCount;
	private String smallPortrait;
	private int type;
	/**
	 * user and userId are set independently, and nothing keeps them matching.
	 */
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

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getCheckinCreateTime() {
		return checkinCreateTime;
	}

	public void setCheckinCreateTime(String checkinCreateTime) {
		this.checkinCreateTime = checkinCreateTime;
	}

	public String getCheckinId() {
		return checkinId;
	}

	public void setCheckinId(String checkinId) {
		this.checkinId = checkinId;
	}

	public String getCheckinTime() {
		return checkinTime;
	}

	public void setCheckinTime(String checkinTime) {
		this.checkinTime = checkinTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDistanceToCentroid() {
		return distanceToCentroid;
	}

	public void setDistanceToCentroid(String distanceToCentroid) {
		this.distanceToCentroid = distanceToCentroid;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public int getIntervalMin() {
		return intervalMin;
	}

	public void setIntervalMin(int intervalMin) {
		this.intervalMin = intervalMin;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getIsValid() {
		return isValid;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public boolean isOwner() {
		return owner;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public String getPhoneImei() {
		return phoneImei;
	}

	public void setPhoneImei(String phoneImei) {
		this.phoneImei = phoneImei;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public int getSameDeviceCount() {
		return sameDeviceCount;
	}

	public void setSameDeviceCount(int sameDeviceCount) {
		this.sameDeviceCount = sameDeviceCount;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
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
