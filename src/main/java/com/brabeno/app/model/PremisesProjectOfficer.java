/*
 * Links a premises, a project and its category, a team and a team officer in one record, together
 * with an area, a college id and two int options. Most related objects sit beside their own id
 * string: premises and premisesId, project and projectId, team and teamId, officer and officerId.
 * The setters fill each one separately, so an instance may carry an id with no object, an object
 * with no id, or both.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class PremisesProjectOfficer implements Serializable {

	private String id;
	/**
	 * Area is held as an object only. There is no areaId field here, unlike premises, project and
	 * team.
	 */
	private Area area;
	private String collegeId;
	/**
	 * costOption and repairOption are ints that read 0 on a new instance. Repair holds costOption
	 * as a double, so copying a value from there needs a cast that drops any fraction.
	 */
	private int costOption;
	private TeamOfficer officer;
	private String officerId;
	private String picUserId;
	private Premises premises;
	private String premisesId;
	private Project project;
	private ProjectCategory projectCategory;
	private String projectId;
	private int repairOption;
	private Team team;
	private String teamId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public int getCostOption() {
		return costOption;
	}

	public void setCostOption(int costOption) {
		this.costOption = costOption;
	}

	public TeamOfficer getOfficer() {
		return officer;
	}

	public void setOfficer(TeamOfficer officer) {
		this.officer = officer;
	}

	public String getOfficerId() {
		return officerId;
	}

	public void setOfficerId(String officerId) {
		this.officerId = officerId;
	}

	public String getPicUserId() {
		return picUserId;
	}

	public void setPicUserId(String picUserId) {
		this.picUserId = picUserId;
	}

	public Premises getPremises() {
		return premises;
	}

	public void setPremises(Premises premises) {
		this.premises = premises;
	}

	public String getPremisesId() {
		return premisesId;
	}

	public void setPremisesId(String premisesId) {
		this.premisesId = premisesId;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public ProjectCategory getProjectCategory() {
		return projectCategory;
	}

	public void setProjectCategory(ProjectCategory projectCategory) {
		this.projectCategory = projectCategory;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public int getRepairOption() {
		return repairOption;
	}

	public void setRepairOption(int repairOption) {
		this.repairOption = repairOption;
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
}
