/*
 * Carries one check-in leave/overtime record as plain properties with getters and setters and no
 * logic of its own: who filed it, when and where, the reason, the hours and the approval state.
 * The approval chain is held twice, as the full approverList and as a separate currentApprover,
 * with matching int status fields. Nothing here keeps these in step, so code that moves an
 * approval forward must update the list entry, currentApprover and both status ints itself.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CheckinLeaveOvertime implements Serializable {

	private String id;
	private String address;
	/**
	 * The getter returns this same List instance, so edits made through it change this record; it
	 * stays null until setApproverList is called.
	 */
	private List<CheckinLeaveOvertimeApprover> approverList;
	/**
	 * A primitive int, so a record whose status was never set reads 0 rather than null.
	 */
	private int approveStatus;
	private String checkinId;
	private String createTime;
	/**
	 * Stored apart from approverList; nothing checks that it is one of the list's elements.
	 */
	private CheckinLeaveOvertimeApprover currentApprover;
	private int currentApproverStatus;
	private String endDateStr;
	/**
	 * Held as a String, so a caller must parse it before doing any arithmetic on it.
	 */
	private String hour;
	/**
	 * An int flag rather than a boolean; it reads 0 until set.
	 */
	private int isValid;
	/**
	 * Latitude and longitude are primitive doubles, so an unset position reads as 0.0, 0.0 and
	 * cannot be told apart from a real value of zero.
	 */
	private double latitude;
	private double longitude;
	private String nickName;
	private String reason;
	/**
	 * Start and end dates are free text; nothing here checks their format or that the start comes
	 * before the end.
	 */
	private String startDateStr;
	private int status;
	private int type;
	/**
	 * The User object and userId are stored separately, and setting one does not change the other.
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

	public List<CheckinLeaveOvertimeApprover> getApproverList() {
		return approverList;
	}

	public void setApproverList(List<CheckinLeaveOvertimeApprover> approverList) {
		this.approverList = approverList;
	}

	public int getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(int approveStatus) {
		this.approveStatus = approveStatus;
	}

	public String getCheckinId() {
		return checkinId;
	}

	public void setCheckinId(String checkinId) {
		this.checkinId = checkinId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public CheckinLeaveOvertimeApprover getCurrentApprover() {
		return currentApprover;
	}

	public void setCurrentApprover(CheckinLeaveOvertimeApprover currentApprover) {
		this.currentApprover = currentApprover;
	}

	public int getCurrentApproverStatus() {
		return currentApproverStatus;
	}

	public void setCurrentApproverStatus(int currentApproverStatus) {
		this.currentApproverStatus = currentApproverStatus;
	}

	public String getEndDateStr() {
		return endDateStr;
	}

	public void setEndDateStr(String endDateStr) {
		this.endDateStr = endDateStr;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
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

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getStartDateStr() {
		return startDateStr;
	}

	public void setStartDateStr(String startDateStr) {
		this.startDateStr = startDateStr;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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
