/*
 * Holds a role id, a role name and a role-user id as three independent strings, read and written
 * only through plain getters and setters; each starts null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RoleForUser implements Serializable {

	private String roleId;
	private String roleName;
	private String roleUserId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleUserId() {
		return roleUserId;
	}

	public void setRoleUserId(String roleUserId) {
		this.roleUserId = roleUserId;
	}
}
