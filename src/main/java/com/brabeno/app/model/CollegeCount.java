/*
 * Bundles tallies for one college: a total count, an org count, a person count, an org id holder,
 * a list of user names and a check flag. The College object and collegeId are stored separately,
 * and setting one leaves the other unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeCount implements Serializable {

	private boolean check;
	private College college;
	private String collegeId;
	private int count;
	private int orgCount;
	/**
	 * Declared only as Serializable, so a reader must cast it to whatever concrete type was stored
	 * in it.
	 */
	private Serializable orgIdList;
	private int personCount;
	private List<String> userName;

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public College getCollege() {
		return college;
	}

	public void setCollege(College college) {
		this.college = college;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getOrgCount() {
		return orgCount;
	}

	public void setOrgCount(int orgCount) {
		this.orgCount = orgCount;
	}

	public Serializable getOrgIdList() {
		return orgIdList;
	}

	public void setOrgIdList(Serializable orgIdList) {
		this.orgIdList = orgIdList;
	}

	public int getPersonCount() {
		return personCount;
	}

	public void setPersonCount(int personCount) {
		this.personCount = personCount;
	}

	public List<String> getUserName() {
		return userName;
	}

	public void setUserName(List<String> userName) {
		this.userName = userName;
	}
}
