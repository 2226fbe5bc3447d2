/*
 * Holds one user's view across roles and colleges: user id, name, nickname, phone, organization, a
 * single-role summary, the full roles list, and counts of colleges, organizations and people. The
 * single-role fields roleId, roleName, roleUserId and rolereateTime are set apart from the roles
 * list, so they need not match any entry in it.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RUserVo implements Serializable {

	/**
	 * collegeCount is an int set on its own and is not derived from collegeNames. That list may be
	 * null or hold a different number of names.
	 */
	private int collegeCount;
	private String collegeId;
	private List<String> collegeNames;
	private String name;
	private String nickName;
	private String organization;
	/**
	 * orgCount and personCount start at 0 on a new instance. Neither is checked against
	 * organization, which is a single string.
	 */
	private int orgCount;
	private int personCount;
	private String phone;
	private String roleId;
	private String roleName;
	private String rolereateTime;
	private List<Role> roles;
	private String roleUserId;
	/**
	 * type is a plain int with no range check, so any value set is kept.
	 */
	private int type;
	private String userId;

	public int getCollegeCount() {
		return collegeCount;
	}

	public void setCollegeCount(int collegeCount) {
		this.collegeCount = collegeCount;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public List<String> getCollegeNames() {
		return collegeNames;
	}

	public void setCollegeNames(List<String> collegeNames) {
		this.collegeNames = collegeNames;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public int getOrgCount() {
		return orgCount;
	}

	public void setOrgCount(int orgCount) {
		this.orgCount = orgCount;
	}

	public int getPersonCount() {
		return personCount;
	}

	public void setPersonCount(int personCount) {
		this.personCount = personCount;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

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

	public String getRolereateTime() {
		return rolereateTime;
	}

	public void setRolereateTime(String rolereateTime) {
		this.rolereateTime = rolereateTime;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public String getRoleUserId() {
		return roleUserId;
	}

	public void setRoleUserId(String roleUserId) {
		this.roleUserId = roleUserId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
