/*
 * Serializable pairing of a team id and team name with that team's project count, which is kept as
 * a String rather than a number, so callers must parse it and handle null or non-numeric text.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class TeamAndProjectCount implements Serializable {

	private String projectCount;
	private String teamId;
	private String teamName;

	public String getProjectCount() {
		return projectCount;
	}

	public void setProjectCount(String projectCount) {
		this.projectCount = projectCount;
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
