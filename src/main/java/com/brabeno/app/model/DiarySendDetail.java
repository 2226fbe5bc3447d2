/*
 * Collects a diary entry's plan and summary text, its dates, grade and plan time, together with a
 * list of DiarySendReport entries, each holding a comment and a read time. Unlike DiarySend, it
 * carries no id, user or group fields.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DiarySendDetail implements Serializable {

	private String createTime;
	private String diaryDate;
	private String grade;
	private String planTime;
	/**
	 * reports is null until set and is shared by reference. Callers that iterate it need a null
	 * check, and any change they make affects this object.
	 */
	private List<DiarySendReport> reports;
	private String workPlan;
	private String workSummary;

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

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getPlanTime() {
		return planTime;
	}

	public void setPlanTime(String planTime) {
		this.planTime = planTime;
	}

	public List<DiarySendReport> getReports() {
		return reports;
	}

	public void setReports(List<DiarySendReport> reports) {
		this.reports = reports;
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
