/*
 * Bundles six separate lists (project categories, parts, premises ids, premises project officers,
 * projects and teams) into one serializable object; no list is derived from another here.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RepairListVo implements Serializable {

	private List<ProjectCategory> categoryList;
	private List<Parts> partsList;
	/**
	 * premisesIds holds bare id strings, while the other fields hold full model objects.
	 */
	private List<String> premisesIds;
	private List<PremisesProjectOfficer> premisesProjectOfficerList;
	private List<Project> projectList;
	private List<Team> teamList;

	/**
	 * Each getter hands back the stored list itself, not a copy, and returns null until the
	 * matching setter runs, so callers must check for null before iterating.
	 */
	public List<ProjectCategory> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<ProjectCategory> categoryList) {
		this.categoryList = categoryList;
	}

	public List<Parts> getPartsList() {
		return partsList;
	}

	public void setPartsList(List<Parts> partsList) {
		this.partsList = partsList;
	}

	public List<String> getPremisesIds() {
		return premisesIds;
	}

	public void setPremisesIds(List<String> premisesIds) {
		this.premisesIds = premisesIds;
	}

	public List<PremisesProjectOfficer> getPremisesProjectOfficerList() {
		return premisesProjectOfficerList;
	}

	public void setPremisesProjectOfficerList(List<PremisesProjectOfficer> premisesProjectOfficerList) {
		this.premisesProjectOfficerList = premisesProjectOfficerList;
	}

	public List<Project> getProjectList() {
		return projectList;
	}

	public void setProjectList(List<Project> projectList) {
		this.projectList = projectList;
	}

	public List<Team> getTeamList() {
		return teamList;
	}

	public void setTeamList(List<Team> teamList) {
		this.teamList = teamList;
	}
}
