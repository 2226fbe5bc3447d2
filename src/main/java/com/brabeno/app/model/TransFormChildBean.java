/*
 * Serializable record naming one employee by id and name together with an organization id; the
 * three Strings are set independently, so nothing checks that the employee belongs to that
 * organization.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class TransFormChildBean implements Serializable {

	private String employeeId;
	private String employeeName;
	private String organizationId;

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

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}
}
