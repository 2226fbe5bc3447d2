/*
 * Describes one role assignment: its own id, the role and user ids, a creator id, a boolean delete
 * flag and an optional embedded User object.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class RoleUser implements Serializable {

	private String id;
	private String createrId;
	/**
	 * Primitive boolean, so it reads false until setDelete(true) is called; the accessor uses the
	 * is-prefix form, isDelete.
	 */
	private boolean delete;
	private String roleId;
	/**
	 * Kept beside userId with nothing tying the two together; setting one does not update the
	 * other.
	 */
	private User user;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public boolean isDelete() {
		return delete;
	}

	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
