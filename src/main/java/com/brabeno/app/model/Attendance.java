/*
 * Carries one attendance setup as a mutable bean: flags and counts as ints, identifiers as
 * strings, plus nested lists of records and coordinates and a Group object. Every accessor reads
 * or writes one field directly with no validation. Lists come back as the very instances that were
 * set, and unset fields stay null or 0.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field makes data written under the earlier shape
 * fail to read back.
 */
public class Attendance implements Serializable {

	private String id;
	/**
	 * A count kept as a String, so callers must parse it before doing arithmetic; a null here is
	 * distinct from "0".
	 */
	private String assignUserCount;
	private String assignUserIds;
	private int attendanceMin;
	/**
	 * Null until set; getAttendanceRecords returns this same list, so changes made through it show
	 * up in this object.
	 */
	private List<AttendanceRecord> attendanceRecords;
	private int attendanceType;
	private List<Coordinate> coordinates;
	/**
	 * The nested group and groupId are separate fields. Nothing here ties one to the other, so
	 * setting one leaves the other unchanged.
	 */
	private Group group;
	private String groupId;
	private int groupType;
	private int ifUploadImage;
	private int isRepeated;
	private int isRepeatedOn;
	private String name;
	private int recordType;
	private String repeatDay;
	private String setId;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAssignUserCount() {
		return assignUserCount;
	}

	public void setAssignUserCount(String assignUserCount) {
		this.assignUserCount = assignUserCount;
	}

	public String getAssignUserIds() {
		return assignUserIds;
	}

	public void setAssignUserIds(String assignUserIds) {
		this.assignUserIds = assignUserIds;
	}

	public int getAttendanceMin() {
		return attendanceMin;
	}

	public void setAttendanceMin(int attendanceMin) {
		this.attendanceMin = attendanceMin;
	}

	public List<AttendanceRecord> getAttendanceRecords() {
		return attendanceRecords;
	}

	public void setAttendanceRecords(List<AttendanceRecord> attendanceRecords) {
		this.attendanceRecords = attendanceRecords;
	}

	public int getAttendanceType() {
		return attendanceType;
	}

	public void setAttendanceType(int attendanceType) {
		this.attendanceType = attendanceType;
	}

	public List<Coordinate> getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(List<Coordinate> coordinates) {
		this.coordinates = coordinates;
	}

	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public int getIfUploadImage() {
		return ifUploadImage;
	}

	public void setIfUploadImage(int ifUploadImage) {
		this.ifUploadImage = ifUploadImage;
	}

	public int getIsRepeated() {
		return isRepeated;
	}

	public void setIsRepeated(int isRepeated) {
		this.isRepeated = isRepeated;
	}

	public int getIsRepeatedOn() {
		return isRepeatedOn;
	}

	public void setIsRepeatedOn(int isRepeatedOn) {
		this.isRepeatedOn = isRepeatedOn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRecordType() {
		return recordType;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public String getRepeatDay() {
		return repeatDay;
	}

	public void setRepeatDay(String repeatDay) {
		this.repeatDay = repeatDay;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
