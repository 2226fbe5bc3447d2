/*
 * Serializable bundle of extra details: contact numbers and addresses, email, work unit and
 * industry, degree, duty and title, and foreign language with its level. AlumniInfo holds one of
 * these in its additional field, and AlumniInfo's toString embeds this class's toString. Every
 * field is a nullable String passed through its getter and setter unchanged, so no value is
 * checked, trimmed or parsed here.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AlumniAdditional implements Serializable {

	private String degree;
	/**
	 * duty and dutyName are stored apart, and nothing here keeps them matching, so each must be
	 * set on its own.
	 */
	private String duty;
	private String dutyName;
	private String email;
	private String foreignLanguage;
	private String foreignLanLevel;
	/**
	 * The home, mobile and office phone fields are independent, and none falls back to another
	 * when empty.
	 */
	private String homePhone;
	private String industry;
	private String mobilePhone;
	private String officePhone;
	private String postalAddress;
	private String postalCode;
	/**
	 * Setting title leaves titleName as it was, and setting titleName leaves title as it was.
	 */
	private String title;
	private String titleName;
	private String workAddress;
	private String workUnit;

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getDutyName() {
		return dutyName;
	}

	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getForeignLanguage() {
		return foreignLanguage;
	}

	public void setForeignLanguage(String foreignLanguage) {
		this.foreignLanguage = foreignLanguage;
	}

	public String getForeignLanLevel() {
		return foreignLanLevel;
	}

	public void setForeignLanLevel(String foreignLanLevel) {
		this.foreignLanLevel = foreignLanLevel;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getPostalAddress() {
		return postalAddress;
	}

	public void setPostalAddress(String postalAddress) {
		this.postalAddress = postalAddress;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getWorkAddress() {
		return workAddress;
	}

	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	public String getWorkUnit() {
		return workUnit;
	}

	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
	}

	/**
	 * Lists the fields, for the log.
	 */
	@Override
	public String toString() {
		// Each field prints as name='value'. A null field prints as 'null' inside the quotes, so a
		// null degree gives degree='null', which reads the same as the text "null". Phone numbers,
		// email and addresses appear in full.
		return "AlumniAdditional{" +
				"degree='" + degree + '\'' +
				", duty='" + duty + '\'' +
				", dutyName='" + dutyName + '\'' +
				", email='" + email + '\'' +
				", foreignLanguage='" + foreignLanguage + '\'' +
				", foreignLanLevel='" + foreignLanLevel + '\'' +
				", homePhone='" + homePhone + '\'' +
				", industry='" + industry + '\'' +
				", mobilePhone='" + mobilePhone + '\'' +
				", officePhone='" + officePhone + '\'' +
				", postalAddress='" + postalAddress + '\'' +
				", postalCode='" + postalCode + '\'' +
				", title='" + title + '\'' +
				", titleName='" + titleName + '\'' +
				", workAddress='" + workAddress + '\'' +
				", workUnit='" + workUnit + '\'' +
				'}';
	}
}
