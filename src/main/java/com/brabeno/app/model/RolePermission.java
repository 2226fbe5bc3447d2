/*
 * Carries one permission record linking a role id, a college id and a permission id, plus a
 * numeric permission code.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RolePermission implements Serializable {

	private String collegeId;
	/**
	 * Boxed Integer, so a missing code stays null rather than 0; unboxing it into an int while
	 * null throws NullPointerException.
	 */
	private Integer permissionCode;
	private String permissionId;
	private String roleId;

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public Integer getPermissionCode() {
		return permissionCode;
	}

	public void setPermissionCode(Integer permissionCode) {
		this.permissionCode = permissionCode;
	}

	public String getPermissionId() {
		return permissionId;
	}

	public void setPermissionId(String permissionId) {
		this.permissionId = permissionId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
