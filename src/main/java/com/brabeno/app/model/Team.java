/*
 * Serializable record of one team, holding its id, owning college id, name, description, a person
 * in charge given both as a User object and as a separate id and phone, and several counts. Every
 * accessor is a direct field read or write with no validation, so nothing here keeps the nested
 * User in step with picUserId or picPhone.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Team implements Serializable {

	private String id;
	private String collegeId;
	private String description;
	/**
	 * Held as an int rather than a boolean; it defaults to 0, and the class gives no meaning to
	 * particular values.
	 */
	private int isPublic;
	private String name;
	private int officerCount;
	private String picPhone;
	/**
	 * Set independently of picUserId, so a caller that changes one must update the other itself.
	 */
	private User picUser;
	private String picUserId;
	/**
	 * This count and repairCount are Strings while officerCount and workerCount are ints, so these
	 * two need parsing before arithmetic and may be null.
	 */
	private String projectCount;
	private String repairCount;
	/**
	 * A plain int that defaults to 0; nothing in this class sorts by it.
	 */
	private int sortNo;
	private int teamType;
	private int workerCount;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOfficerCount() {
		return officerCount;
	}

	public void setOfficerCount(int officerCount) {
		this.officerCount = officerCount;
	}

	public String getPicPhone() {
		return picPhone;
	}

	public void setPicPhone(String picPhone) {
		this.picPhone = picPhone;
	}

	public User getPicUser() {
		return picUser;
	}

	public void setPicUser(User picUser) {
		this.picUser = picUser;
	}

	public String getPicUserId() {
		return picUserId;
	}

	public void setPicUserId(String picUserId) {
		this.picUserId = picUserId;
	}

	public String getProjectCount() {
		return projectCount;
	}

	public void setProjectCount(String projectCount) {
		this.projectCount = projectCount;
	}

	public String getRepairCount() {
		return repairCount;
	}

	public void setRepairCount(String repairCount) {
		this.repairCount = repairCount;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	public int getTeamType() {
		return teamType;
	}

	public void setTeamType(int teamType) {
		this.teamType = teamType;
	}

	public int getWorkerCount() {
		return workerCount;
	}

	public void setWorkerCount(int workerCount) {
		this.workerCount = workerCount;
	}
}
