/*
 * Describes a role with its resources, users, counts, sort key and type, and bases equality and
 * hashing on id alone.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Role implements Serializable {

	private String id;
	private String description;
	private String name;
	private int permissionCount;
	private ArrayList<Resource> resources;
	/**
	 * sort is a boxed Integer and can be null, unlike the primitive type field, which reads 0 when
	 * unset.
	 */
	private Integer sort;
	private int type;
	private int userCount;
	private String userId;
	private List<RUserVo> users;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPermissionCount() {
		return permissionCount;
	}

	public void setPermissionCount(int permissionCount) {
		this.permissionCount = permissionCount;
	}

	public ArrayList<Resource> getResources() {
		return resources;
	}

	public void setResources(ArrayList<Resource> resources) {
		this.resources = resources;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<RUserVo> getUsers() {
		return users;
	}

	public void setUsers(List<RUserVo> users) {
		this.users = users;
	}

	/**
	 * Two Roles are equal when their id is equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false; it also lets a subclass
		// instance compare equal to a Role.
		if (!(o instanceof Role)) {
			return false;
		}
		Role other = (Role) o;
		// Two roles whose ids are both null count as equal.
		return (id == null ? other.id == null : id.equals(other.id));
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so equal roles always share a hash; changing id
		// while the role sits in a HashSet or HashMap leaves it filed under the old hash.
		return id == null ? 0 : id.hashCode();
	}
}
