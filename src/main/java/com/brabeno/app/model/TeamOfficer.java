/*
 * Serializable record linking one user to one team, holding the full User and Team objects as well
 * as their ids, plus phone, status, a project count and an ordering key. The accessors only read
 * or write fields, so the nested objects and the id fields stay consistent only if whoever fills
 * them keeps them so.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class TeamOfficer implements Serializable {

	private String id;
	/**
	 * A timestamp kept as text, in whatever format the caller supplies.
	 */
	private String createTime;
	private String phone;
	private String projectCount;
	/**
	 * A String here, unlike the int sortNo on Team, so ordering by it compares text unless it is
	 * parsed first.
	 */
	private String sortNo;
	private int status;
	private Team team;
	private String teamId;
	private User user;
	private String userId;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProjectCount() {
		return projectCount;
	}

	public void setProjectCount(String projectCount) {
		this.projectCount = projectCount;
	}

	public String getSortNo() {
		return sortNo;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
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
