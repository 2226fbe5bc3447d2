/*
 * Serializable bean holding an activity's name, short name, explanation, task id and start and end
 * times, all as strings, with no logic.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ActivityVo implements Serializable {

	private String activityExplain;
	private String activityName;
	/**
	 * Times are plain strings; nothing here parses them or checks that the end comes after the
	 * start.
	 */
	private String endTime;
	private String shortName;
	private String startTime;
	/**
	 * A string id, not checked or parsed here.
	 */
	private String taskId;

	public String getActivityExplain() {
		return activityExplain;
	}

	public void setActivityExplain(String activityExplain) {
		this.activityExplain = activityExplain;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
