/*
 * Serializable bean describing one user as returned in a result: profile fields such as age,
 * height and constellation held as ints, text fields for address, interests and image URL, and int
 * flags, all set and read with no validation or conversion.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserLookVo implements Serializable {

	/**
	 * age, constellation and height are primitive ints here while UserLookPreference holds the
	 * same names as Strings, so moving values between the two needs explicit parsing or
	 * formatting; unset values read as 0.
	 */
	private int age;
	private String collegeId;
	private int constellation;
	/**
	 * Ready-made text, not a number; nothing here computes a distance from other fields.
	 */
	private String distancePresentation;
	private String feature1;
	private String feature2;
	private int height;
	private String homeAddress;
	private String imageUrl;
	private String interest;
	/**
	 * isFriend and notAllowLove are ints rather than booleans; the class places no range on them,
	 * so any int set is returned unchanged.
	 */
	private int isFriend;
	private String name;
	private int notAllowLove;
	private String professionalEmphasis;
	private int relationshipStatus;
	/**
	 * sex is a String here, whereas UserLookPreference uses Integer for the same name.
	 */
	private String sex;
	private String userId;
	/**
	 * Nullable Integer, unlike userType below, which is an int and reads 0 when unset; unboxing
	 * userMemberType into an int when it was never set throws NullPointerException.
	 */
	private Integer userMemberType;
	private int userType;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public int getConstellation() {
		return constellation;
	}

	public void setConstellation(int constellation) {
		this.constellation = constellation;
	}

	public String getDistancePresentation() {
		return distancePresentation;
	}

	public void setDistancePresentation(String distancePresentation) {
		this.distancePresentation = distancePresentation;
	}

	public String getFeature1() {
		return feature1;
	}

	public void setFeature1(String feature1) {
		this.feature1 = feature1;
	}

	public String getFeature2() {
		return feature2;
	}

	public void setFeature2(String feature2) {
		this.feature2 = feature2;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public int getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNotAllowLove() {
		return notAllowLove;
	}

	public void setNotAllowLove(int notAllowLove) {
		this.notAllowLove = notAllowLove;
	}

	public String getProfessionalEmphasis() {
		return professionalEmphasis;
	}

	public void setProfessionalEmphasis(String professionalEmphasis) {
		this.professionalEmphasis = professionalEmphasis;
	}

	public int getRelationshipStatus() {
		return relationshipStatus;
	}

	public void setRelationshipStatus(int relationshipStatus) {
		this.relationshipStatus = relationshipStatus;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getUserMemberType() {
		return userMemberType;
	}

	public void setUserMemberType(Integer userMemberType) {
		this.userMemberType = userMemberType;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
