/*
 * Holds one team's counts of areas, premises and project subjects, with the team's id and name,
 * set and read only through plain accessors.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RepairAccept implements Serializable {

	/**
	 * All three counts are Strings, so they start null and must be parsed before any arithmetic;
	 * nothing here checks that they hold digits.
	 */
	private String areaCount;
	private String premisesCount;
	private String projectSubjectCount;
	private String teamId;
	private String teamName;

	public String getAreaCount() {
		return areaCount;
	}

	public void setAreaCount(String areaCount) {
		this.areaCount = areaCount;
	}

	public String getPremisesCount() {
		return premisesCount;
	}

	public void setPremisesCount(String premisesCount) {
		this.premisesCount = premisesCount;
	}

	public String getProjectSubjectCount() {
		return projectSubjectCount;
	}

	public void setProjectSubjectCount(String projectSubjectCount) {
		this.projectSubjectCount = projectSubjectCount;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
}
