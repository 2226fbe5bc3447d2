/*
 * Records one education entry, linked to a member by memberId and memberType, with fields for
 * campus, college, degree, program, tutor and a date range. Dates stay as strings, so nothing here
 * parses them or checks that startDate comes before endDate. The three int fields read 0 when
 * never set, which cannot be told apart from an explicit 0.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MemberEducationExp implements Serializable {

	private String id;
	private String campusName;
	private String collegeName;
	private String creator;
	private String degree;
	private String education;
	/**
	 * Primitive int; any value is accepted and an unset one reads 0.
	 */
	private int eduSystem;
	/**
	 * Free text, stored as given; a null stays null and its order against startDate is not
	 * checked.
	 */
	private String endDate;
	private String memberId;
	private int memberType;
	private String program;
	/**
	 * Stored as an int rather than a boolean, so any int passes through unchecked and callers
	 * decide what each value means.
	 */
	private int returnees;
	private String startDate;
	private String tutor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCampusName() {
		return campusName;
	}

	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}

	public String getCollegeName() {
		return collegeName;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public int getEduSystem() {
		return eduSystem;
	}

	public void setEduSystem(int eduSystem) {
		this.eduSystem = eduSystem;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public int getMemberType() {
		return memberType;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public int getReturnees() {
		return returnees;
	}

	public void setReturnees(int returnees) {
		this.returnees = returnees;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getTutor() {
		return tutor;
	}

	public void setTutor(String tutor) {
		this.tutor = tutor;
	}
}
