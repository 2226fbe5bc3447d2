/*
 * Holds a reduced set of the fields found in CheckIn: name, description, group id, assigned ids,
 * repeat flag, type, the three time strings, a Coordinate list and a user id. It has none of the
 * minute ints or tallies.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CheckInNormal implements Serializable {

	private String assignIds;
	/**
	 * The list is stored and returned by reference; changing it after setCoordinates also changes
	 * this object's coordinates.
	 */
	private List<Coordinate> coordinates;
	private String description;
	private String endTime;
	private String groupId;
	/**
	 * An int flag with no range check, defaulting to 0, as in CheckIn.
	 */
	private int isRepeated;
	private String name;
	/**
	 * Time values are plain strings here; nothing checks their format or that start comes before
	 * end.
	 */
	private String standardTime;
	private String startTime;
	private int type;
	private String userId;

	public String getAssignIds() {
		return assignIds;
	}

	public void setAssignIds(String assignIds) {
		this.assignIds = assignIds;
	}

	public List<Coordinate> getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(List<Coordinate> coordinates) {
		this.coordinates = coordinates;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getIsRepeated() {
		return isRepeated;
	}

	public void setIsRepeated(int isRepeated) {
		this.isRepeated = isRepeated;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStandardTime() {
		return standardTime;
	}

	public void setStandardTime(String standardTime) {
		this.standardTime = standardTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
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
}
