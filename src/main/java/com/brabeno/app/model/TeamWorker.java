/*
 * Serializable record of one worker's membership in a team, carrying the Team, User and Labor
 * objects alongside their separate ids, plus phone, work type, status codes and like data. Every
 * method is a plain field accessor, so nothing links the nested objects to their ids or isLiked to
 * likeCount.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class TeamWorker implements Serializable {

	private String id;
	/**
	 * Starts at 0, like status; the class gives no meaning to the values either may take.
	 */
	private int idleStatus;
	/**
	 * An int flag rather than a boolean, stored separately from likeCount; changing one does not
	 * touch the other.
	 */
	private int isLiked;
	private Labor labor;
	private String laborId;
	private int likeCount;
	private String phone;
	/**
	 * Text, not a number, so sorting on it without parsing orders by character.
	 */
	private String sortNo;
	private int status;
	private Team team;
	private String teamId;
	private User user;
	private String userId;
	private String workType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIdleStatus() {
		return idleStatus;
	}

	public void setIdleStatus(int idleStatus) {
		this.idleStatus = idleStatus;
	}

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public Labor getLabor() {
		return labor;
	}

	public void setLabor(Labor labor) {
		this.labor = labor;
	}

	public String getLaborId() {
		return laborId;
	}

	public void setLaborId(String laborId) {
		this.laborId = laborId;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}
}
