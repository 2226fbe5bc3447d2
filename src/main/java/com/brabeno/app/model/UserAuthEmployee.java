/*
 * Serializable verification form for an employee, holding name, sex, identity card number,
 * employee number, position, hire date, and an organization given both as a name and an id. It
 * also has the same college, card serial, images, explanation and appeal fields as the alumni and
 * student forms, and is tied to a user id. All methods are direct accessors with no checks, and
 * ThreeAuth holds one of these beside a student form.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class UserAuthEmployee implements Serializable {

	private String appealId;
	private String authCollegeId;
	private String authCreateTime;
	private String cardSerial;
	private College college;
	/**
	 * Text rather than a number, so leading zeros are kept and comparisons go by character.
	 */
	private String employeeNo;
	/**
	 * A date kept as a String in whatever format the caller supplies; no parsing happens here.
	 */
	private String hiredate;
	private String idcard;
	/**
	 * Starts null, and the list passed to setImages is kept by reference, not copied.
	 */
	private List<ImageDetail> images;
	private String moreExplain;
	private String name;
	/**
	 * organization and organizationId are set separately, so the name may not match the id.
	 */
	private String organization;
	private String organizationId;
	private String position;
	/**
	 * A primitive int defaulting to 0, unlike the nullable Integer sex on User.
	 */
	private int sex;
	private String userId;

	public String getAppealId() {
		return appealId;
	}

	public void setAppealId(String appealId) {
		this.appealId = appealId;
	}

	public String getAuthCollegeId() {
		return authCollegeId;
	}

	public void setAuthCollegeId(String authCollegeId) {
		this.authCollegeId = authCollegeId;
	}

	public String getAuthCreateTime() {
		return authCreateTime;
	}

	public void setAuthCreateTime(String authCreateTime) {
		this.authCreateTime = authCreateTime;
	}

	public String getCardSerial() {
		return cardSerial;
	}

	public void setCardSerial(String cardSerial) {
		this.cardSerial = cardSerial;
	}

	public College getCollege() {
		return college;
	}

	public void setCollege(College college) {
		this.college = college;
	}

	public String getEmployeeNo() {
		return employeeNo;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}

	public String getHiredate() {
		return hiredate;
	}

	public void setHiredate(String hiredate) {
		this.hiredate = hiredate;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public List<ImageDetail> getImages() {
		return images;
	}

	public void setImages(List<ImageDetail> images) {
		this.images = images;
	}

	public String getMoreExplain() {
		return moreExplain;
	}

	public void setMoreExplain(String moreExplain) {
		this.moreExplain = moreExplain;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
