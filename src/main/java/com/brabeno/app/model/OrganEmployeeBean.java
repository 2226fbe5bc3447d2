/*
 * Serializable bean describing one employee within an organization: personal details, contact
 * data, job and department codes, card and login-related values, an attached Organization, a list
 * of RoleForUser and several flags. Nearly every member is a plain getter or setter that stores or
 * returns the value as given, without copying or validation. Identity is defined only by id:
 * equals and hashCode ignore every other field, so two beans with the same id count as one in sets
 * and map keys even when their names, roles or organization differ.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class OrganEmployeeBean implements Serializable {

	/**
	 * May be null; two beans whose ids are both null compare equal and both hash to 0.
	 */
	private String id;
	private String address;
	/**
	 * The primitive boolean flags here (admin, createUser, official, passwordChanged, taixueUser)
	 * all default to false, so an unset flag and an explicit false look the same.
	 */
	private boolean admin;
	/**
	 * Dates such as beginTime and birthday are kept as raw strings, and no parsing or format check
	 * happens in this class.
	 */
	private String beginTime;
	private String birthday;
	private String bloodType;
	private String cardSerial;
	private String collegeId;
	private String constellation;
	private boolean createUser;
	private String creator;
	private String departmentId;
	private String departmentName;
	private String email;
	/**
	 * employeeCode, employeeStatus and employeeType are free strings, and no set of allowed values
	 * is checked here.
	 */
	private String employeeCode;
	private String employeeStatus;
	/**
	 * employeeTitle is an int code while jobTitle and jobTitleCode are strings. The class does not
	 * link these values, so setting one leaves the others unchanged.
	 */
	private int employeeTitle;
	private String employeeType;
	private String entranceCard;
	/**
	 * Height and weight are strings, so numeric comparison needs parsing by the caller.
	 */
	private String height;
	private String homePhone;
	private String identityNo;
	private String imageUrl;
	private String initPassword;
	private String jobName;
	private String jobNameCode;
	private String jobTitle;
	private String jobTitleCode;
	private String largeImageUrl;
	private String lastModifier;
	private String maritalStatus;
	private String name;
	private String nation;
	private String nationId;
	private String nativePlace;
	private String nickname;
	private boolean official;
	private String oldOrganizationId;
	/**
	 * Boxed Double, so it can be null when no order is known; unboxing it into a double without a
	 * null check throws NullPointerException.
	 */
	private Double orderNum;
	/**
	 * Holds a reference to an Organization object, separate from the collegeId, departmentId and
	 * oldOrganizationId strings; nothing here keeps those ids in step with it.
	 */
	private Organization organization;
	private boolean passwordChanged;
	private String peoples;
	private String politicalStatus;
	private String postalCode;
	private String professionalEmphasis;
	private String remark;
	/**
	 * Int count defaulting to 0. It is not derived from the roles list, so it can differ from
	 * roles.size().
	 */
	private int roleCollegeCount;
	/**
	 * Null until set. The getter returns the same list instance, so changes a caller makes to it
	 * change this bean.
	 */
	private List<RoleForUser> roles;
	private String salarNo;
	private String sex;
	private boolean taixueUser;
	private String telephone;
	private String userId;
	private String weight;
	private String zodiac;

	public String getId() {
		return id;
	}

	/**
	 * Changing id changes equality and hash code at once, so doing it while the bean sits in a
	 * HashSet or as a HashMap key leaves it stored under the old hash, and lookups by the new id
	 * fail.
	 */
	public void setId(String id) {
		this.id = id;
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

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmployeeCode() {
		return employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getEmployeeStatus() {
		return employeeStatus;
	}

	public void setEmployeeStatus(String employeeStatus) {
		this.employeeStatus = employeeStatus;
	}

	public int getEmployeeTitle() {
		return employeeTitle;
	}

	public void setEmployeeTitle(int employeeTitle) {
		this.employeeTitle = employeeTitle;
	}

	public String getEmployeeType() {
		return employeeType;
	}

	public void setEmployeeType(String employeeType) {
		this.employeeType = employeeType;
	}

	public String getEntranceCard() {
		return entranceCard;
	}

	public void setEntranceCard(String entranceCard) {
		this.entranceCard = entranceCard;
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

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getLastModifier() {
		return lastModifier;
	}

	public void setLastModifier(String lastModifier) {
		this.lastModifier = lastModifier;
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

	public void setOrderNum(Double orderNum) {
		this.orderNum = orderNum;
	}

	public Organization getOrganization() {
		return organization;
	}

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

	public String getProfessionalEmphasis() {
		return professionalEmphasis;
	}

	public void setProfessionalEmphasis(String professionalEmphasis) {
		this.professionalEmphasis = professionalEmphasis;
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
	 * Two OrganEmployeeBeans are equal when their id is equal.
	 */
	@Override
	public boolean equals(Object o) {
		// The same reference short-circuits to true before any field is read.
		if (this == o) {
			return true;
		}
		// instanceof also rejects null, and it accepts subclasses, so a subclass instance with the
		// same id compares equal to this bean.
		if (!(o instanceof OrganEmployeeBean)) {
			return false;
		}
		OrganEmployeeBean other = (OrganEmployeeBean) o;
		// Null-safe comparison: a null id equals only another null id, and otherwise String.equals
		// decides. For example, ids "42" and "42" match even if name and telephone differ, while
		// "42" and "042" do not.
		return (id == null ? other.id == null : id.equals(other.id));
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal ids give equal String hash codes, and every null-id bean
		// hashes to 0. Because equals also treats null ids as equal, several null-id beans added
		// to one HashSet collapse into a single element.
		return id == null ? 0 : id.hashCode();
	}
}
