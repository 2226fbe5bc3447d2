/*
 * Holds one diary entry with its id, owning userId and groupId, the diary date and type, work plan
 * and summary, a grade, a creation time and a GroupMember. DiaryReceive embeds instances of it.
 * The fields are set independently through setters; there is no filling constructor and no
 * validation.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiarySend implements Serializable {

	private String id;
	private String createTime;
	private String diaryDate;
	/**
	 * diaryType is a primitive int, so an entry whose type was never set reads 0.
	 */
	private int diaryType;
	private String grade;
	private String groupId;
	/**
	 * groupUser and userId are separate fields; nothing keeps the GroupMember consistent with
	 * userId or groupId.
	 */
	private GroupMember groupUser;
	private String userId;
	private String workPlan;
	private String workSummary;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDiaryDate() {
		return diaryDate;
	}

	public void setDiaryDate(String diaryDate) {
		this.diaryDate = diaryDate;
	}

	public int getDiaryType() {
		return diaryType;
	}

	public void setDiaryType(int diaryType) {
		this.diaryType = diaryType;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public GroupMember getGroupUser() {
		return groupUser;
	}

	public void setGroupUser(GroupMember groupUser) {
		this.groupUser = groupUser;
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
