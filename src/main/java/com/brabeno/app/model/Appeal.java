/*
 * Serializable appeal form: the applicant's user, both as a User object and as a userId string,
 * with personal data, fields such as studentNo, className and entranceDate, fields such as
 * employeeNo, position and hiredate, an int type, a reason, extra text, an attachment, images, and
 * creation and handling times. AppealManagePage carries a list of these. Every getter and setter
 * moves one field unchanged, so no field is required or validated here.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Appeal implements Serializable {

	private String id;
	private String attachment;
	/**
	 * authUserName and authUserPhone are kept apart from name and phone, and nothing here copies
	 * one pair into the other.
	 */
	private String authUserName;
	private String authUserPhone;
	private String cardSerial;
	private String className;
	private String collegeId;
	/**
	 * createTime and handleTime are strings that are never parsed, so handleTime can be null or
	 * earlier than createTime without any error here.
	 */
	private String createTime;
	private String employeeNo;
	private String entranceDate;
	private String faculty;
	/**
	 * facultyId and organizationId sit beside faculty and organization. Setting an id does not
	 * update its name, and setting a name does not update its id.
	 */
	private String facultyId;
	private String handleTime;
	private String hiredate;
	/**
	 * Kept exactly as set, with no format or length check.
	 */
	private String idcard;
	/**
	 * A List of ImageDetail, distinct from the single attachment string. The setter keeps the
	 * caller's list itself.
	 */
	private List<ImageDetail> images;
	private String moreExplain;
	private String name;
	/**
	 * A String here but an int in AlumniInfo, so values cannot be copied between them without
	 * converting.
	 */
	private String nation;
	private String organization;
	private String organizationId;
	private String phone;
	private String position;
	private String program;
	private String reason;
	/**
	 * An int, so an unset value reads as 0.
	 */
	private int sex;
	private String studentNo;
	private String stuType;
	/**
	 * An int, so an appeal never given a type reports 0.
	 */
	private int type;
	/**
	 * Java serialization of an Appeal also writes this User and each ImageDetail, so it fails with
	 * NotSerializableException if either type is not serializable.
	 */
	private User user;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getAuthUserName() {
		return authUserName;
	}

	public void setAuthUserName(String authUserName) {
		this.authUserName = authUserName;
	}

	public String getAuthUserPhone() {
		return authUserPhone;
	}

	public void setAuthUserPhone(String authUserPhone) {
		this.authUserPhone = authUserPhone;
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

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEmployeeNo() {
		return employeeNo;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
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

	public String getHandleTime() {
		return handleTime;
	}

	public void setHandleTime(String handleTime) {
		this.handleTime = handleTime;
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

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
