/*
 * Serializable profile and account record for one user, holding identity, contact details,
 * personal attributes, status codes, counters and nested College and UserMember objects. Apart
 * from the copy constructor, every method reads or writes one field directly with no validation.
 * Several codes are boxed Integers so they can be null, while the others are primitives that
 * default to 0 or false. The nested College is kept alongside a separate collegeId that nothing
 * here keeps in step.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class User implements Serializable {

	private String id;
	private int activeDays;
	private boolean appealing;
	/**
	 * Boxed, like bloodType, constellation, relationshipStatus, sex and userType, so it can be
	 * null when unset; unboxing a null here, for example in a comparison with an int literal,
	 * throws NullPointerException, whereas primitive codes such as status or nation simply read 0.
	 */
	private Integer authStatus;
	private String authTime;
	private String birthday;
	private Integer bloodType;
	private String city;
	/**
	 * Set independently of collegeId, so a User can carry a College whose id differs from
	 * collegeId, or a null College while collegeId is set.
	 */
	private College college;
	private String collegeId;
	private Integer constellation;
	private String createTime;
	private String description;
	private boolean displayInfoForPost;
	private String email;
	/**
	 * A plain int counter starting at 0; this class only stores it and never increments or resets
	 * it.
	 */
	private int errorCount;
	/**
	 * Height and weight are text, so arithmetic on them needs parsing, and a null or empty value
	 * must be handled first.
	 */
	private String height;
	private String homeAddress;
	private int ifBusiness;
	/**
	 * A String, separate from the boolean initPassword below; setting one leaves the other
	 * unchanged.
	 */
	private String initialPassword;
	private boolean initPassword;
	private String interest;
	private int isFriendRequest;
	private String largePortrait;
	private int level;
	private int likeMeCount;
	private int nation;
	private boolean needAuth;
	private String nickName;
	/**
	 * Stored as given. Because it is not transient, Java serialization writes it, and the copy
	 * constructor copies it like every other field.
	 */
	private String password;
	private String phone;
	private String province;
	private String qq;
	private Integer relationshipStatus;
	private String roleId;
	/**
	 * Starts at 0.0, and no range is enforced.
	 */
	private double score;
	private int secret;
	private Integer sex;
	private String smallPortrait;
	/**
	 * Kept as a full String, so nothing restricts it to a single character.
	 */
	private String sortLetter;
	private int status;
	/**
	 * Shared by reference with any User built through the copy constructor.
	 */
	private UserMember userMember;
	private Integer userType;
	private int visible;
	private String weight;
	private String zodiac;

	/**
	 * Leaves the Strings, boxed Integers, college and userMember null, the ints at 0, score at 0.0
	 * and the booleans false.
	 */
	public User() {
	}

	/**
	 * Copies every field of other (a shallow copy).
	 */
	public User(User other) {
		// Throws NullPointerException when other is null. The College and UserMember objects end
		// up shared, so changing one through the copy also changes it for the original, while
		// Strings and Integers are immutable and sharing them has no such effect. A field added to
		// the class must also be added here, or copies silently leave it at its default.
		this.id = other.id;
		this.activeDays = other.activeDays;
		this.appealing = other.appealing;
		this.authStatus = other.authStatus;
		this.authTime = other.authTime;
		this.birthday = other.birthday;
		this.bloodType = other.bloodType;
		this.city = other.city;
		this.college = other.college;
		this.collegeId = other.collegeId;
		this.constellation = other.constellation;
		this.createTime = other.createTime;
		this.description = other.description;
		this.displayInfoForPost = other.displayInfoForPost;
		this.email = other.email;
		this.errorCount = other.errorCount;
		this.height = other.height;
		this.homeAddress = other.homeAddress;
		this.ifBusiness = other.ifBusiness;
		this.initialPassword = other.initialPassword;
		this.initPassword = other.initPassword;
		this.interest = other.interest;
		this.isFriendRequest = other.isFriendRequest;
		this.largePortrait = other.largePortrait;
		this.level = other.level;
		this.likeMeCount = other.likeMeCount;
		this.nation = other.nation;
		this.needAuth = other.needAuth;
		this.nickName = other.nickName;
		this.password = other.password;
		this.phone = other.phone;
		this.province = other.province;
		this.qq = other.qq;
		this.relationshipStatus = other.relationshipStatus;
		this.roleId = other.roleId;
		this.score = other.score;
		this.secret = other.secret;
		this.sex = other.sex;
		this.smallPortrait = other.smallPortrait;
		this.sortLetter = other.sortLetter;
		this.status = other.status;
		this.userMember = other.userMember;
		this.userType = other.userType;
		this.visible = other.visible;
		this.weight = other.weight;
		this.zodiac = other.zodiac;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getActiveDays() {
		return activeDays;
	}

	public void setActiveDays(int activeDays) {
		this.activeDays = activeDays;
	}

	/**
	 * Boolean getters use the is prefix, so bean tools see these properties as appealing,
	 * displayInfoForPost, initPassword and needAuth.
	 */
	public boolean isAppealing() {
		return appealing;
	}

	public void setAppealing(boolean appealing) {
		this.appealing = appealing;
	}

	public Integer getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(Integer authStatus) {
		this.authStatus = authStatus;
	}

	public String getAuthTime() {
		return authTime;
	}

	public void setAuthTime(String authTime) {
		this.authTime = authTime;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Integer getBloodType() {
		return bloodType;
	}

	public void setBloodType(Integer bloodType) {
		this.bloodType = bloodType;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public College getCollege() {
		return college;
	}

	public void setCollege(College college) {
		this.college = college;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public Integer getConstellation() {
		return constellation;
	}

	public void setConstellation(Integer constellation) {
		this.constellation = constellation;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isDisplayInfoForPost() {
		return displayInfoForPost;
	}

	public void setDisplayInfoForPost(boolean displayInfoForPost) {
		this.displayInfoForPost = displayInfoForPost;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public int getIfBusiness() {
		return ifBusiness;
	}

	public void setIfBusiness(int ifBusiness) {
		this.ifBusiness = ifBusiness;
	}

	public String getInitialPassword() {
		return initialPassword;
	}

	public void setInitialPassword(String initialPassword) {
		this.initialPassword = initialPassword;
	}

	public boolean isInitPassword() {
		return initPassword;
	}

	public void setInitPassword(boolean initPassword) {
		this.initPassword = initPassword;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	/**
	 * Despite the Is in its name, this returns an int, so bean tools treat it as an int property
	 * named isFriendRequest rather than as a boolean.
	 */
	public int getIsFriendRequest() {
		return isFriendRequest;
	}

	public void setIsFriendRequest(int isFriendRequest) {
		this.isFriendRequest = isFriendRequest;
	}

	public String getLargePortrait() {
		return largePortrait;
	}

	public void setLargePortrait(String largePortrait) {
		this.largePortrait = largePortrait;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLikeMeCount() {
		return likeMeCount;
	}

	public void setLikeMeCount(int likeMeCount) {
		this.likeMeCount = likeMeCount;
	}

	public int getNation() {
		return nation;
	}

	public void setNation(int nation) {
		this.nation = nation;
	}

	public boolean isNeedAuth() {
		return needAuth;
	}

	public void setNeedAuth(boolean needAuth) {
		this.needAuth = needAuth;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public Integer getRelationshipStatus() {
		return relationshipStatus;
	}

	public void setRelationshipStatus(Integer relationshipStatus) {
		this.relationshipStatus = relationshipStatus;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public int getSecret() {
		return secret;
	}

	public void setSecret(int secret) {
		this.secret = secret;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getSmallPortrait() {
		return smallPortrait;
	}

	public void setSmallPortrait(String smallPortrait) {
		this.smallPortrait = smallPortrait;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public UserMember getUserMember() {
		return userMember;
	}

	public void setUserMember(UserMember userMember) {
		this.userMember = userMember;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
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
