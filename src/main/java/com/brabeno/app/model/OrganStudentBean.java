/*
 * Serializable bean describing one student within an organization: personal and contact details;
 * class, grade, major, program, faculty and tutor data; source place; card and login-related
 * values; an attached Organization; and a list of RoleForUser. Every method is a plain getter or
 * setter that stores or returns the value as given, with no copying, parsing or validation. It
 * inherits Object's equals and hashCode, so, unlike OrganEmployeeBean, two student beans with the
 * same id are different keys in sets and maps.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class OrganStudentBean implements Serializable {

	/**
	 * Any string field, including id and userId, may be null; nothing here rejects it or supplies
	 * a default.
	 */
	private String id;
	private String academicBackground;
	private String address;
	/**
	 * The primitive boolean flags (admin, createUser, official, passwordChanged, taixueUser)
	 * default to false, so unset and explicit false look alike.
	 */
	private boolean admin;
	private String apartmentInfo;
	/**
	 * beginTime, endTime and birthday are raw strings. This class neither parses them nor checks
	 * that beginTime comes before endTime.
	 */
	private String beginTime;
	private String birthday;
	private String bloodType;
	private String cardSerial;
	/**
	 * className and classRealName are separate strings, with no link enforced between them.
	 */
	private String className;
	private String classRealName;
	private String collegeId;
	private String constellation;
	private boolean createUser;
	private String creator;
	/**
	 * degree, eduSystem, academicBackground and foreignLanguageLevel are free strings, and no set
	 * of allowed values is checked.
	 */
	private String degree;
	private String eduSystem;
	private String email;
	private String endTime;
	/**
	 * entranceCard and cardSerial are independent strings; nothing here ties one card value to the
	 * other.
	 */
	private String entranceCard;
	private String faculty;
	private String foreignLanguageLevel;
	/**
	 * fullTime is an int rather than a boolean. It defaults to 0 and accepts any value, since the
	 * setter does no range check.
	 */
	private int fullTime;
	/**
	 * grade and gradeName, majorId and majorName, programId and program, and sourcePlaceCode and
	 * sourcePlace each pair an id or code with display text; setting one side leaves the other as
	 * it was.
	 */
	private String grade;
	private String gradeName;
	/**
	 * Height and weight are strings, so numeric use needs parsing by the caller.
	 */
	private String height;
	private String homePhone;
	/**
	 * identityNo and identityType are stored independently, and the type is not used to validate
	 * the number.
	 */
	private String identityNo;
	private String identityType;
	private String imageUrl;
	private String initPassword;
	/**
	 * largeImageUrl and imageUrl are two independent URL strings; setting one neither derives nor
	 * updates the other.
	 */
	private String largeImageUrl;
	private String majorId;
	private String majorName;
	private String maritalStatus;
	private String name;
	private String nation;
	private String nationId;
	private String nativePlace;
	private String nickname;
	private boolean official;
	private String oldOrganizationId;
	/**
	 * Boxed Double that is null when unset; unboxing it without a null check throws
	 * NullPointerException.
	 */
	private Double orderNum;
	/**
	 * Reference to an Organization object held alongside the collegeId and oldOrganizationId
	 * strings. Nothing keeps the ids and the object in agreement, so replacing the Organization
	 * leaves both strings unchanged.
	 */
	private Organization organization;
	private boolean passwordChanged;
	private String peoples;
	private String politicalStatus;
	private String postalCode;
	private String profId;
	private String program;
	private String programId;
	private String remark;
	/**
	 * Defaults to 0 and is not computed from roles, so it may differ from the size of that list.
	 */
	private int roleCollegeCount;
	/**
	 * Null until set. getRoles returns the stored list itself, so callers that modify it modify
	 * this bean's roles.
	 */
	private List<RoleForUser> roles;
	private String salarNo;
	private String sex;
	private String sourcePlace;
	private String sourcePlaceCode;
	/**
	 * studentNo is separate from id and userId, and no uniqueness or format is enforced here.
	 */
	private String studentNo;
	private boolean taixueUser;
	private String telephone;
	private String tutorName;
	/**
	 * Unlike the int type in OrgMemberLookupVo and OrgMembers, this type is a String.
	 */
	private String type;
	private String userId;
	private String weight;
	private String zodiac;

	/**
	 * Returns the id as stored. To match students by id, compare getId values, since equals checks
	 * only reference identity.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAcademicBackground() {
		return academicBackground;
	}

	public void setAcademicBackground(String academicBackground) {
		this.academicBackground = academicBackground;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public String getApartmentInfo() {
		return apartmentInfo;
	}

	public void setApartmentInfo(String apartmentInfo) {
		this.apartmentInfo = apartmentInfo;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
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

	public String getClassRealName() {
		return classRealName;
	}

	public void setClassRealName(String classRealName) {
		this.classRealName = classRealName;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public boolean isCreateUser() {
		return createUser;
	}

	public void setCreateUser(boolean createUser) {
		this.createUser = createUser;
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

	public String getEduSystem() {
		return eduSystem;
	}

	public void setEduSystem(String eduSystem) {
		this.eduSystem = eduSystem;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEntranceCard() {
		return entranceCard;
	}

	public void setEntranceCard(String entranceCard) {
		this.entranceCard = entranceCard;
	}

	public String getFaculty() {
		return faculty;
	}

	public void setFaculty(String faculty) {
		this.faculty = faculty;
	}

	public String getForeignLanguageLevel() {
		return foreignLanguageLevel;
	}

	public void setForeignLanguageLevel(String foreignLanguageLevel) {
		this.foreignLanguageLevel = foreignLanguageLevel;
	}

	public int getFullTime() {
		return fullTime;
	}

	public void setFullTime(int fullTime) {
		this.fullTime = fullTime;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getInitPassword() {
		return initPassword;
	}

	public void setInitPassword(String initPassword) {
		this.initPassword = initPassword;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getMajorId() {
		return majorId;
	}

	public void setMajorId(String majorId) {
		this.majorId = majorId;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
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

	public String getNationId() {
		return nationId;
	}

	public void setNationId(String nationId) {
		this.nationId = nationId;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public boolean isOfficial() {
		return official;
	}

	public void setOfficial(boolean official) {
		this.official = official;
	}

	public String getOldOrganizationId() {
		return oldOrganizationId;
	}

	public void setOldOrganizationId(String oldOrganizationId) {
		this.oldOrganizationId = oldOrganizationId;
	}

	public Double getOrderNum() {
		return orderNum;
	}

	/**
	 * Accepts null, which clears any earlier order value.
	 */
	public void setOrderNum(Double orderNum) {
		this.orderNum = orderNum;
	}

	public Organization getOrganization() {
		return organization;
	}

	/**
	 * Stores the reference as given. A null argument detaches the organization, and collegeId is
	 * not updated to match.
	 */
	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public boolean isPasswordChanged() {
		return passwordChanged;
	}

	public void setPasswordChanged(boolean passwordChanged) {
		this.passwordChanged = passwordChanged;
	}

	public String getPeoples() {
		return peoples;
	}

	public void setPeoples(String peoples) {
		this.peoples = peoples;
	}

	public String getPoliticalStatus() {
		return politicalStatus;
	}

	public void setPoliticalStatus(String politicalStatus) {
		this.politicalStatus = politicalStatus;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getProfId() {
		return profId;
	}

	public void setProfId(String profId) {
		this.profId = profId;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getRoleCollegeCount() {
		return roleCollegeCount;
	}

	public void setRoleCollegeCount(int roleCollegeCount) {
		this.roleCollegeCount = roleCollegeCount;
	}

	public List<RoleForUser> getRoles() {
		return roles;
	}

	/**
	 * Stores the caller's list reference without copying, so later changes to that list appear
	 * here.
	 */
	public void setRoles(List<RoleForUser> roles) {
		this.roles = roles;
	}

	public String getSalarNo() {
		return salarNo;
	}

	public void setSalarNo(String salarNo) {
		this.salarNo = salarNo;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSourcePlace() {
		return sourcePlace;
	}

	public void setSourcePlace(String sourcePlace) {
		this.sourcePlace = sourcePlace;
	}

	public String getSourcePlaceCode() {
		return sourcePlaceCode;
	}

	public void setSourcePlaceCode(String sourcePlaceCode) {
		this.sourcePlaceCode = sourcePlaceCode;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public boolean isTaixueUser() {
		return taixueUser;
	}

	public void setTaixueUser(boolean taixueUser) {
		this.taixueUser = taixueUser;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTutorName() {
		return tutorName;
	}

	public void setTutorName(String tutorName) {
		this.tutorName = tutorName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getZodiac() {
		return zodiac;
	}

	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}
}
