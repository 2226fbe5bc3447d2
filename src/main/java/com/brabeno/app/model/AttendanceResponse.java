/*
 * Groups one attendance date with a list of AttendanceList wrappers, a nickname, a User and an int
 * attendance status for that user.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AttendanceResponse implements Serializable {

	private String attendanceDate;
	/**
	 * A list of wrappers, each itself holding a list of Attendance, so reaching one Attendance
	 * takes two levels of lookup.
	 */
	private List<AttendanceList> attendances;
	private String nickName;
	private User user;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int userAttendStatus;

	public String getAttendanceDate() {
		return attendanceDate;
	}

	public void setAttendanceDate(String attendanceDate) {
		this.attendanceDate = attendanceDate;
	}

	public List<AttendanceList> getAttendances() {
		return attendances;
	}

	public void setAttendances(List<AttendanceList> attendances) {
		this.attendances = attendances;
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

	public int getUserAttendStatus() {
		return userAttendStatus;
	}

	public void setUserAttendStatus(int userAttendStatus) {
		this.userAttendStatus = userAttendStatus;
	}
}
