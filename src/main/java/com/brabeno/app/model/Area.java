/*
 * Serializable description of one area: a name, num, description and sort; its premises as both a
 * Premises list and PremisesAndTeamCount entries; counts for premises, teams and project subjects;
 * a picUser held as a User object and as picUserId; and the update time with the updater's phone.
 * Each accessor passes one field through, so the counts are never computed from the lists.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Area implements Serializable {

	private String id;
	/**
	 * All count fields here are Strings, so "3" must be parsed before adding. premisesCount is not
	 * derived from premisesList.size().
	 */
	private String areaProjectSubjectCount;
	private String areaTeamCount;
	private String collegeId;
	private String description;
	private String name;
	private String num;
	/**
	 * picUser and picUserId are separate, and setting one leaves the other as it was, so they can
	 * name different users.
	 */
	private User picUser;
	private String picUserId;
	private List<PremisesAndTeamCount> premisesAndTeamCountList;
	private String premisesCount;
	/**
	 * The setter keeps the caller's list, so later changes to that list show here.
	 */
	private List<Premises> premisesList;
	private String premisesOutCount;
	/**
	 * An Integer, not an int, so it is null when unset, and unboxing it as in int s = getSort()
	 * then throws NullPointerException.
	 */
	private Integer sort;
	private String updateTime;
	private String updateUserPhone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaProjectSubjectCount() {
		return areaProjectSubjectCount;
	}

	public void setAreaProjectSubjectCount(String areaProjectSubjectCount) {
		this.areaProjectSubjectCount = areaProjectSubjectCount;
	}

	public String getAreaTeamCount() {
		return areaTeamCount;
	}

	public void setAreaTeamCount(String areaTeamCount) {
		this.areaTeamCount = areaTeamCount;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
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

	public List<PremisesAndTeamCount> getPremisesAndTeamCountList() {
		return premisesAndTeamCountList;
	}

	public void setPremisesAndTeamCountList(List<PremisesAndTeamCount> premisesAndTeamCountList) {
		this.premisesAndTeamCountList = premisesAndTeamCountList;
	}

	public String getPremisesCount() {
		return premisesCount;
	}

	public void setPremisesCount(String premisesCount) {
		this.premisesCount = premisesCount;
	}

	public List<Premises> getPremisesList() {
		return premisesList;
	}

	public void setPremisesList(List<Premises> premisesList) {
		this.premisesList = premisesList;
	}

	public String getPremisesOutCount() {
		return premisesOutCount;
	}

	public void setPremisesOutCount(String premisesOutCount) {
		this.premisesOutCount = premisesOutCount;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUserPhone() {
		return updateUserPhone;
	}

	public void setUpdateUserPhone(String updateUserPhone) {
		this.updateUserPhone = updateUserPhone;
	}
}
