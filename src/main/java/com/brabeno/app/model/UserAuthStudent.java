/*
 * Serializable verification form for a student, holding name, sex, identity card number, student
 * number and type, faculty, program, grade, class and entrance date. It also has college, card
 * serial, images, explanation and appeal fields shaped like those of the alumni and employee
 * forms. It is tied to a user by userId and can sit in ThreeAuth next to an employee form. Nothing
 * here validates or links fields, and each accessor reads or writes one field.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class UserAuthStudent implements Serializable {

	private String appealId;
	private String authCollegeId;
	private String authCreateTime;
	private String cardSerial;
	/**
	 * Exposed as the property className through getClassName, which does not clash with
	 * Object.getClass.
	 */
	private String className;
	private College college;
	private String entranceDate;
	private String faculty;
	/**
	 * faculty and facultyId are independent Strings, so a name and an id that disagree are both
	 * accepted.
	 */
	private String facultyId;
	/**
	 * Like studentNo and stuType, this is text, so numeric ordering needs parsing first.
	 */
	private String grade;
	private String idcard;
	/**
	 * Starts null and is kept by reference; setImages does not copy the list.
	 */
	private List<ImageDetail> images;
	private String moreExplain;
	private String name;
	private String program;
	/**
	 * A primitive int that reads 0 when unset, unlike the nullable Integer sex on User.
	 */
	private int sex;
	private String studentNo;
	private String stuType;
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

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public College getCollege() {
		return college;
	}

	public void setCollege(College college) {
		this.college = college;
	}

	public String getEntranceDate() {
		return entranceDate;
	}

	public void setEntranceDate(String entranceDate) {
		this.entranceDate = entranceDate;
	}

	public String getFaculty() {
		return faculty;
	}

	public void setFaculty(String faculty) {
		this.faculty = faculty;
	}

	public String getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(String facultyId) {
		this.facultyId = facultyId;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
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

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public String getStuType() {
		return stuType;
	}

	public void setStuType(String stuType) {
		this.stuType = stuType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
