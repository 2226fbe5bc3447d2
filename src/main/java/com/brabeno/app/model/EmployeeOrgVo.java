/*
 * Bundles a list of OrganEmployeeBean entries with a parentNameAll string. The list reference
 * passes through the setter and getter unchanged, so any edits to it are shared.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class EmployeeOrgVo implements Serializable {

	private List<OrganEmployeeBean> employees;
	private String parentNameAll;

	public List<OrganEmployeeBean> getEmployees() {
		return employees;
	}

	public void setEmployees(List<OrganEmployeeBean> employees) {
		this.employees = employees;
	}

	public String getParentNameAll() {
		return parentNameAll;
	}

	public void setParentNameAll(String parentNameAll) {
		this.parentNameAll = parentNameAll;
	}
}
