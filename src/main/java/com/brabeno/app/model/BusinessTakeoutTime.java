/*
 * Holds an id with a start and an end time, all as plain strings; nothing here parses them or
 * checks that the start comes before the end.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class BusinessTakeoutTime implements Serializable {

	private String id;
	private String endTime;
	private String startTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
