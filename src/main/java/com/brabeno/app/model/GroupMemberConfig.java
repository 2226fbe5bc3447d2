/*
 * Holds an id, one GroupMember, a reporterCount, a list of GroupUserConfigs, a userId and a double
 * weight. Each GroupUserConfigs also holds its own GroupMember and userId, so one member can
 * appear at two levels with nothing keeping the copies equal.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class GroupMemberConfig implements Serializable {

	private String id;
	private GroupMember groupUser;
	private int reporterCount;
	private List<GroupUserConfigs> userConfigs;
	private String userId;
	/**
	 * A double here, unlike the String weight inside GroupMember; the two are never synced.
	 */
	private double weight;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public GroupMember getGroupUser() {
		return groupUser;
	}

	public void setGroupUser(GroupMember groupUser) {
		this.groupUser = groupUser;
	}

	public int getReporterCount() {
		return reporterCount;
	}

	public void setReporterCount(int reporterCount) {
		this.reporterCount = reporterCount;
	}

	public List<GroupUserConfigs> getUserConfigs() {
		return userConfigs;
	}

	public void setUserConfigs(List<GroupUserConfigs> userConfigs) {
		this.userConfigs = userConfigs;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
}
