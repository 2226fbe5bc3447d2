/*
 * Holds one time window, tied to a college id, as integer start and end values.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairHour implements Serializable {

	private String id;
	private String collegeId;
	/**
	 * Both ends are ints that default to 0; the class does not relate them, so any
	 * start-before-end ordering must come from callers.
	 */
	private int endTime;
	private int startTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
}
