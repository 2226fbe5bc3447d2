/*
 * Carries five fields that also appear on DiarySend (date, group, user, plan and summary) without
 * its id, type, grade or timestamps. It has only the default constructor, so every field stays
 * null until its setter runs.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiarySimple implements Serializable {

	private String diaryDate;
	private String groupId;
	private String userId;
	private String workPlan;
	private String workSummary;

	public String getDiaryDate() {
		return diaryDate;
	}

	public void setDiaryDate(String diaryDate) {
		this.diaryDate = diaryDate;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getWorkPlan() {
		return workPlan;
	}

	public void setWorkPlan(String workPlan) {
		this.workPlan = workPlan;
	}

	public String getWorkSummary() {
		return workSummary;
	}

	public void setWorkSummary(String workSummary) {
		this.workSummary = workSummary;
	}
}
