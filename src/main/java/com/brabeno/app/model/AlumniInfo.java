/*
 * Serializable profile of one alumnus as a flat record: identity and card numbers, study period
 * and faculty, personal traits, contact data, images, roles and account flags, with extra details
 * nested in an AlumniAdditional. Each accessor reads or writes one field directly. Setters store
 * the passed object or list itself, so a caller that later changes that list also changes this
 * record. toString builds a one-line dump of every field for logging, delegating to
 * AlumniAdditional and to the lists' own toString, and masks only initPassword.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AlumniInfo implements Serializable {

	/**
	 * id and userId are separate fields, and nothing here derives one from the other.
	 */
	private String id;
	/**
	 * Null until set, and toString then prints additional=null.
	 */
	private AlumniAdditional additional;
	/**
	 * beginTime and endTime are plain strings that are never parsed, so no order between them is
	 * enforced.
	 */
	private String beginTime;
	private String birthday;
	/**
	 * bloodType, maritalStatus, nation and sex are ints, so an unset value reads as 0. Any codes
	 * they use are defined outside this class.
	 */
	private int bloodType;
	/**
	 * cardSerial, diplomaNo, studentNo and salarNo are kept as strings exactly as set, with no
	 * format check.
	 */
	private String cardSerial;
	private String collegeId;
	private String constellation;
	/**
	 * country and countryId are stored apart, and setting one leaves the other unchanged.
	 */
	private String country;
	private String countryId;
	/**
	 * Booleans default to false, so createUser, passwordChanged and taixueUser read false until a
	 * setter runs.
	 */
	private boolean createUser;
	private String diplomaNo;
	private String eduSystem;
	private String endTime;
	private String faculty;
	private String graduateEducation;
	/**
	 * height and weight are strings, not numbers, so their unit and format are whatever the sender
	 * supplied.
	 */
	private String height;
	private String homePhone;
	/**
	 * identityNo and identityType are separate strings, and no check ties a number to its type.
	 */
	private String identityNo;
	private String identityType;
	/**
	 * A list of ImageContainer objects, separate from largeImageUrl and smallImageUrl. No code
	 * here keeps them consistent.
	 */
	private List<ImageContainer> image;
	/**
	 * Held as plain text in memory and written by Java serialization, since the field is not
	 * transient. Only toString hides it.
	 */
	private String initPassword;
	private String largeImageUrl;
	private String leaveRole;
	private int maritalStatus;
	/**
	 * name and nickname are distinct fields, and neither is filled from the other.
	 */
	private String name;
	private int nation;
	private String nativePlace;
	private String nickname;
	/**
	 * A String, so compared as text "10" sorts before "9".
	 */
	private String orderNum;
	private boolean passwordChanged;
	private String politicalStatus;
	private String principal;
	/**
	 * An int stored as given and not derived from roles, so it can differ from roles.size().
	 */
	private int roleCollegeCount;
	/**
	 * The getter returns this stored list itself, or null if it was never set.
	 */
	private List<RoleForUser> roles;
	private String salarNo;
	private int sex;
	private String smallImageUrl;
	private String studentNo;
	private boolean taixueUser;
	private String telephone;
	private String userId;
	private String weight;
	private String zodiac;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public AlumniAdditional getAdditional() {
		return additional;
	}

	/**
	 * Stores the reference itself, so later changes to that AlumniAdditional show in this record
	 * and in its toString.
	 */
	public void setAdditional(AlumniAdditional additional) {
		this.additional = additional;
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

	public int getBloodType() {
		return bloodType;
	}

	public void setBloodType(int bloodType) {
		this.bloodType = bloodType;
	}

	public String getCardSerial() {
		return cardSerial;
	}

	public void setCardSerial(String cardSerial) {
		this.cardSerial = cardSerial;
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

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public boolean isCreateUser() {
		return createUser;
	}

	public void setCreateUser(boolean createUser) {
		this.createUser = createUser;
	}

	public String getDiplomaNo() {
		return diplomaNo;
	}

	public void setDiplomaNo(String diplomaNo) {
		this.diplomaNo = diplomaNo;
	}

	public String getEduSystem() {
		return eduSystem;
	}

	public void setEduSystem(String eduSystem) {
		this.eduSystem = eduSystem;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFaculty() {
		return faculty;
	}

	public void setFaculty(String faculty) {
		this.faculty = faculty;
	}

	public String getGraduateEducation() {
		return graduateEducation;
	}

	public void setGraduateEducation(String graduateEducation) {
		this.graduateEducation = graduateEducation;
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

	public List<ImageContainer> getImage() {
		return image;
	}

	/**
	 * Keeps the caller's list, so adding to it afterwards changes what getImage() returns.
	 */
	public void setImage(List<ImageContainer> image) {
		this.image = image;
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

	public String getLeaveRole() {
		return leaveRole;
	}

	public void setLeaveRole(String leaveRole) {
		this.leaveRole = leaveRole;
	}

	public int getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(int maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNation() {
		return nation;
	}

	public void setNation(int nation) {
		this.nation = nation;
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

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public boolean isPasswordChanged() {
		return passwordChanged;
	}

	public void setPasswordChanged(boolean passwordChanged) {
		this.passwordChanged = passwordChanged;
	}

	public String getPoliticalStatus() {
		return politicalStatus;
	}

	public void setPoliticalStatus(String politicalStatus) {
		this.politicalStatus = politicalStatus;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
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

	public void setRoles(List<RoleForUser> roles) {
		this.roles = roles;
	}

	public String getSalarNo() {
		return salarNo;
	}

	public void setSalarNo(String salarNo) {
		this.salarNo = salarNo;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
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

	/**
	 * Lists the fields, for the log.
	 */
	@Override
	public String toString() {
		// Quoted fields wrap the value in single quotes, so a null string shows as 'null'. Ints
		// and booleans print bare, and additional, image and roles print through their own
		// toString. initPassword prints bare null when null and '***' otherwise, so a password set
		// to "abc" gives initPassword='***' and never the real text.
		return "AlumniInfo{" +
				"id='" + id + '\'' +
				", additional=" + additional +
				", beginTime='" + beginTime + '\'' +
				", birthday='" + birthday + '\'' +
				", bloodType=" + bloodType +
				", cardSerial='" + cardSerial + '\'' +
				", collegeId='" + collegeId + '\'' +
				", constellation='" + constellation + '\'' +
				", country='" + country + '\'' +
				", countryId='" + countryId + '\'' +
				", createUser=" + createUser +
				", diplomaNo='" + diplomaNo + '\'' +
				", eduSystem='" + eduSystem + '\'' +
				", endTime='" + endTime + '\'' +
				", faculty='" + faculty + '\'' +
				", graduateEducation='" + graduateEducation + '\'' +
				", height='" + height + '\'' +
				", homePhone='" + homePhone + '\'' +
				", identityNo='" + identityNo + '\'' +
				", identityType='" + identityType + '\'' +
				", image=" + image +
				", initPassword=" + (initPassword == null ? "null" : "'***'") +
				", largeImageUrl='" + largeImageUrl + '\'' +
				", leaveRole='" + leaveRole + '\'' +
				", maritalStatus=" + maritalStatus +
				", name='" + name + '\'' +
				", nation=" + nation +
				", nativePlace='" + nativePlace + '\'' +
				", nickname='" + nickname + '\'' +
				", orderNum='" + orderNum + '\'' +
				", passwordChanged=" + passwordChanged +
				", politicalStatus='" + politicalStatus + '\'' +
				", principal='" + principal + '\'' +
				", roleCollegeCount=" + roleCollegeCount +
				", roles=" + roles +
				", salarNo='" + salarNo + '\'' +
				", sex=" + sex +
				", smallImageUrl='" + smallImageUrl + '\'' +
				", studentNo='" + studentNo + '\'' +
				", taixueUser=" + taixueUser +
				", telephone='" + telephone + '\'' +
				", userId='" + userId + '\'' +
				", weight='" + weight + '\'' +
				", zodiac='" + zodiac + '\'' +
				'}';
	}
}
