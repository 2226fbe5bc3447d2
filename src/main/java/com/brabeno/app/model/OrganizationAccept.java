/*
 * Serializable holder linking one employee to one organization, with an id, a college id and a
 * default flag. It holds only fields with getters and setters, so every value stays as last set
 * and nothing is derived.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class OrganizationAccept implements Serializable {

	private String id;
	private String collegeId;
	/**
	 * A primitive boolean, so it reads false until setDefaultAccept(true) is called.
	 */
	private boolean defaultAccept;
	/**
	 * employeeBean and the employeeId, employeeName and employeePhone strings are stored
	 * independently. Setting the bean does not update the strings, so callers must keep them
	 * matched.
	 */
	private OrganEmployeeBean employeeBean;
	private String employeeId;
	private String employeeName;
	private String employeePhone;
	/**
	 * organizationId and organizationName are likewise independent; no lookup joins them.
	 */
	private String organizationId;
	private String organizationName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public boolean isDefaultAccept() {
		return defaultAccept;
	}

	public void setDefaultAccept(boolean defaultAccept) {
		this.defaultAccept = defaultAccept;
	}

	public OrganEmployeeBean getEmployeeBean() {
		return employeeBean;
	}

	public void setEmployeeBean(OrganEmployeeBean employeeBean) {
		this.employeeBean = employeeBean;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getEmployeePhone() {
		return employeePhone;
	}

	public void setEmployeePhone(String employeePhone) {
		this.employeePhone = employeePhone;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}
}
