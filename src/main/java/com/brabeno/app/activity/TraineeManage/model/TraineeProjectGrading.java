/*
 * Serializable per-project row carrying a project's id, name and content, planned and actual
 * hours, two double scores and an int scored flag. Getters and setters are plain field access with
 * no validation, so no range is enforced on hours or scores, and nothing ties scored to the score
 * values.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;

public class TraineeProjectGrading implements Serializable{
	private String projectId;//工作项目id
	private String projectName;//工作项目名称
	private String projectContent;//工作项目内容
	/**
	 * Both hour fields are ints, so fractional hours cannot be stored; an unset instance holds 0
	 * for each.
	 */
	private int hours;//计划工作学时
	private int trulyHours;//实际工作学时
	private double behaviorScore;//行为表现评分
	private double projectScore;//项目完成度评分
	/**
	 * scored is an int rather than a boolean, so which values mean scored is up to the code that
	 * reads it; a new instance holds 0.
	 */
	private int scored;//是否被评分
	
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getProjectContent() {
		return projectContent;
	}
	public void setProjectContent(String projectContent) {
		this.projectContent = projectContent;
	}
	public int getHours() {
		return hours;
	}
	public void setHours(int hours) {
		this.hours = hours;
	}
	public int getTrulyHours() {
		return trulyHours;
	}
	public void setTrulyHours(int trulyHours) {
		this.trulyHours = trulyHours;
	}
	public double getBehaviorScore() {
		return behaviorScore;
	}
	public void setBehaviorScore(double behaviorScore) {
		this.behaviorScore = behaviorScore;
	}
	public double getProjectScore() {
		return projectScore;
	}
	public void setProjectScore(double projectScore) {
		this.projectScore = projectScore;
	}
	public int getScored() {
		return scored;
	}
	public void setScored(int scored) {
		this.scored = scored;
	}
	

}
