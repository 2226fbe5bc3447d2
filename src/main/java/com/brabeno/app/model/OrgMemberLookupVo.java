/*
 * Serializable lookup record for one organization member. It combines identity fields (name, sex,
 * age, phone, image URL, id number, native place, peoples) with membership data such as org name,
 * college id, employee number, student number, admin and official flags, a numeric type and a user
 * id. Every accessor is a plain read or assignment with no checks, so null strings and default
 * primitive values pass through untouched.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class OrgMemberLookupVo implements Serializable {

	private String id;
	/**
	 * Primitive boolean flags default to false, so a record that never had admin or official set
	 * reads as neither.
	 */
	private boolean admin;
	/**
	 * Age is an int that defaults to 0 when unset, and no range check is applied.
	 */
	private int age;
	private String collegeId;
	private String employeeNo;
	private String idNumber;
	private String imageUrl;
	private String name;
	private String nativePlace;
	private boolean official;
	private String orgName;
	private String peoples;
	private String phone;
	private String sex;
	private String studentNo;
	/**
	 * Numeric type code whose values are not interpreted anywhere in this class; 0 is the default
	 * when unset.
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

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getEmployeeNo() {
		return employeeNo;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public boolean isOfficial() {
		return official;
	}

	public void setOfficial(boolean official) {
		this.official = official;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getPeoples() {
		return peoples;
	}

	public void setPeoples(String peoples) {
		this.peoples = peoples;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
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
