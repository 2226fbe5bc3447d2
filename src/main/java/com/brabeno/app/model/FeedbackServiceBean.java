/*
 * Describes one service entry: ids, a name and description, an int type, the linked organization
 * and employee as whole objects, a parent id and a sub-service count. Links to other entries go
 * through parentId as a bare String, so this class resolves nothing itself.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackServiceBean implements Serializable {

	private String id;
	private OrganEmployeeBean acceptEmp;
	private String collegeId;
	private String deptId;
	private String description;
	private String name;
	private Organization organ;
	private String parentId;
	/**
	 * An int, so it is 0 until set; the meaning of each value is not defined in this class.
	 */
	private int serviceType;
	/**
	 * Text, not a number: parse it before comparing or adding.
	 */
	private String subServiceCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public OrganEmployeeBean getAcceptEmp() {
		return acceptEmp;
	}

	public void setAcceptEmp(OrganEmployeeBean acceptEmp) {
		this.acceptEmp = acceptEmp;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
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

	public Organization getOrgan() {
		return organ;
	}

	public void setOrgan(Organization organ) {
		this.organ = organ;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getSubServiceCount() {
		return subServiceCount;
	}

	public void setSubServiceCount(String subServiceCount) {
		this.subServiceCount = subServiceCount;
	}
}
