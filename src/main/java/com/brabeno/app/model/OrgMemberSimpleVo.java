/*
 * Reduced serializable member record with ten fields: ids for the record, user and organization,
 * plus name, sex, telephone, org name, admin and official flags and an int type. Unlike
 * OrgMemberLookupVo it carries orgId but no age, id number, or student and employee numbers.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class OrgMemberSimpleVo implements Serializable {

	private String id;
	private boolean admin;
	private String name;
	private boolean official;
	/**
	 * orgId is a separate string from orgName, and nothing here keeps the two consistent.
	 */
	private String orgId;
	private String orgName;
	private String sex;
	private String telephone;
	/**
	 * The int type defaults to 0 and the boolean flags to false when never assigned.
	 */
	private int type;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOfficial() {
		return official;
	}

	public void setOfficial(boolean official) {
		this.official = official;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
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
