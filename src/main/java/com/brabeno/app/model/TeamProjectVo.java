/*
 * Serializable bundle of lookup data, made of one list of ProjectCategory and four maps from
 * String keys to lists of areas, premises and projects and to TeamOfficerVo entries. The class
 * fixes no key scheme and does not keep the maps consistent with each other. Each map is stored
 * and returned exactly as given and starts null.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TeamProjectVo implements Serializable {

	private Map<String,List<Area>> area;
	private List<ProjectCategory> categorys;
	private Map<String,TeamOfficerVo> officer;
	private Map<String,List<Premises>> premises;
	private Map<String,List<Project>> projects;

	public Map<String,List<Area>> getArea() {
		return area;
	}

	public void setArea(Map<String,List<Area>> area) {
		this.area = area;
	}

	public List<ProjectCategory> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<ProjectCategory> categorys) {
		this.categorys = categorys;
	}

	public Map<String,TeamOfficerVo> getOfficer() {
		return officer;
	}

	public void setOfficer(Map<String,TeamOfficerVo> officer) {
		this.officer = officer;
	}

	public Map<String,List<Premises>> getPremises() {
		return premises;
	}

	public void setPremises(Map<String,List<Premises>> premises) {
		this.premises = premises;
	}

	public Map<String,List<Project>> getProjects() {
		return projects;
	}

	public void setProjects(Map<String,List<Project>> projects) {
		this.projects = projects;
	}
}
