/*
 * Describes one sign entry: ids for itself, its group and its user, a nickname, a creation time
 * and a repeatDay string, and three lists of Coordinate, SignGroup and SignUser objects. Each list
 * is held by reference and starts null, so callers check before iterating.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Sign implements Serializable {

	private String id;
	private List<Coordinate> coordinates;
	private String createTime;
	private String groupId;
	private String nickName;
	/**
	 * repeatDay is an opaque string here; this class does no parsing or validation of it.
	 */
	private String repeatDay;
	/**
	 * signGroups and groupId are independent; setting the list updates neither groupId nor the
	 * groups' own signId values.
	 */
	private List<SignGroup> signGroups;
	private List<SignUser> signUsers;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Coordinate> getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(List<Coordinate> coordinates) {
		this.coordinates = coordinates;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRepeatDay() {
		return repeatDay;
	}

	public void setRepeatDay(String repeatDay) {
		this.repeatDay = repeatDay;
	}

	public List<SignGroup> getSignGroups() {
		return signGroups;
	}

	public void setSignGroups(List<SignGroup> signGroups) {
		this.signGroups = signGroups;
	}

	public List<SignUser> getSignUsers() {
		return signUsers;
	}

	public void setSignUsers(List<SignUser> signUsers) {
		this.signUsers = signUsers;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
