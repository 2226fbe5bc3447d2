/*
 * Holds one project category with its name, description, serial number, two int state fields and
 * the projects filed under it. The counts beside them are set separately.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ProjectCategory implements Serializable {

	private String id;
	private String description;
	private int isActive;
	private String name;
	/**
	 * partsCount and repairCount are strings and projectCount is an int. None is computed from
	 * projectList, so projectCount may differ from projectList.size(), and projectList may be null
	 * while projectCount is nonzero.
	 */
	private String partsCount;
	private int projectCount;
	/**
	 * Stored by reference. Each Project inside has its own categoryId, which nothing here compares
	 * with this category's id.
	 */
	private List<Project> projectList;
	private String repairCount;
	private String serialNo;
	private int status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIsActive() {
		return isActive;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPartsCount() {
		return partsCount;
	}

	public void setPartsCount(String partsCount) {
		this.partsCount = partsCount;
	}

	public int getProjectCount() {
		return projectCount;
	}

	public void setProjectCount(int projectCount) {
		this.projectCount = projectCount;
	}

	public List<Project> getProjectList() {
		return projectList;
	}

	public void setProjectList(List<Project> projectList) {
		this.projectList = projectList;
	}

	public String getRepairCount() {
		return repairCount;
	}

	public void setRepairCount(String repairCount) {
		this.repairCount = repairCount;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
