/*
 * Describes one attendance entry: where it was made (address and coordinates), the dates and times
 * involved as raw strings, the user, and a list of attached images. Every accessor is a plain
 * field read or write, so no formatting or parsing of the time strings happens here.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AttendanceRecord implements Serializable {

	private String address;
	/**
	 * The date and time values are kept as unparsed strings, so any ordering of them depends on
	 * the format the producer used.
	 */
	private String attendanceDate;
	private String attendanceId;
	/**
	 * Null until set; the getter returns this same list, not a copy.
	 */
	private List<AttendanceRecordImage> attendanceRecordImages;
	private String attendanceTime;
	private String createTime;
	private String currentTime;
	/**
	 * An int minute difference that is stored as given, not computed from the time fields in this
	 * class.
	 */
	private int diffMin;
	private double latitude;
	private double longitude;
	private String nickName;
	private String userId;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAttendanceDate() {
		return attendanceDate;
	}

	public void setAttendanceDate(String attendanceDate) {
		this.attendanceDate = attendanceDate;
	}

	public String getAttendanceId() {
		return attendanceId;
	}

	public void setAttendanceId(String attendanceId) {
		this.attendanceId = attendanceId;
	}

	public List<AttendanceRecordImage> getAttendanceRecordImages() {
		return attendanceRecordImages;
	}

	public void setAttendanceRecordImages(List<AttendanceRecordImage> attendanceRecordImages) {
		this.attendanceRecordImages = attendanceRecordImages;
	}

	public String getAttendanceTime() {
		return attendanceTime;
	}

	public void setAttendanceTime(String attendanceTime) {
		this.attendanceTime = attendanceTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public int getDiffMin() {
		return diffMin;
	}

	public void setDiffMin(int diffMin) {
		this.diffMin = diffMin;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
