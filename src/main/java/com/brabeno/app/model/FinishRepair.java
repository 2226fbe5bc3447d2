/*
 * Holds one repair record's id, address, description, project name, serial number and team name,
 * all as Strings with plain getters and setters.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FinishRepair implements Serializable {

	private String id;
	private String address;
	private String description;
	private String projectName;
	/**
	 * A String, so any leading zeros are kept and sorting is by character, where "100" comes
	 * before "99".
	 */
	private String serialNumber;
	private String teamName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
}
