/*
 * Serializable bean for one family-member record linked to an employee. It holds its own id, an
 * empId and employeeCode pointing at the employee, a familyId, an int familyType, relation text
 * with its code, and personal and job details such as name, sex, telephone, identity number,
 * department, and job name and title with their codes. Each accessor simply stores or returns one
 * field. It inherits Object's equals and hashCode, so two records with the same id stay distinct
 * in sets and maps.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class OrganEmployeeFamily implements Serializable {

	private String id;
	private String collegeId;
	private String departmentName;
	/**
	 * empId and employeeCode are stored independently; nothing checks that they refer to the same
	 * employee.
	 */
	private String empId;
	private String employeeCode;
	private String familyId;
	/**
	 * Int code defaulting to 0 when unset; this class assigns no meaning to its values.
	 */
	private int familyType;
	private String identityNo;
	private String imageUrl;
	private String jobName;
	/**
	 * Job name and job title are each held as a text and code pair that the setters never
	 * cross-check.
	 */
	private String jobNameCode;
	private String jobTitle;
	private String jobTitleCode;
	private String name;
	private String nativePlace;
	private String peoples;
	/**
	 * relation and relationCode are two separate strings, and setting one does not update the
	 * other.
	 */
	private String relation;
	private String relationCode;
	private String sex;
	private String telephone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getFamilyId() {
		return familyId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public int getFamilyType() {
		return familyType;
	}

	public void setFamilyType(int familyType) {
		this.familyType = familyType;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobNameCode() {
		return jobNameCode;
	}

	public void setJobNameCode(String jobNameCode) {
		this.jobNameCode = jobNameCode;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getJobTitleCode() {
		return jobTitleCode;
	}

	public void setJobTitleCode(String jobTitleCode) {
		this.jobTitleCode = jobTitleCode;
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

	public String getPeoples() {
		return peoples;
	}

	public void setPeoples(String peoples) {
		this.peoples = peoples;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getRelationCode() {
		return relationCode;
	}

	public void setRelationCode(String relationCode) {
		this.relationCode = relationCode;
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
}
