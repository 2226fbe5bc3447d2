/*
 * Serializable bean of filter settings. Most criteria appear twice, as a single String and as a
 * String array of the same name plus List, and a few scalar fields such as range and sex use
 * nullable Integer. Nothing in the class links a scalar to its array, so setting one leaves the
 * other unchanged and callers decide which form is read.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserLookPreference implements Serializable {

	/**
	 * Single-value String form of age; it is independent of ageList, and setting one never updates
	 * the other.
	 */
	private String age;
	/**
	 * Array setters and getters pass the same array reference in and out without copying, so
	 * writing into a returned array changes this object's state, and a null array stays null
	 * rather than becoming empty.
	 */
	private String[] ageList;
	private String bloodType;
	private String[] bloodTypeList;
	private String city;
	private String[] cityList;
	/**
	 * collegeId and collegeIdList follow the same scalar-plus-array pattern as age, so a setting
	 * may carry one college id or several.
	 */
	private String collegeId;
	private String[] collegeIdList;
	private String constellation;
	private String[] constellationList;
	private String emotionStatus;
	private String[] emotionStatusList;
	private String height;
	private String[] heightList;
	/**
	 * Unlike most criteria, homeAddress has no array counterpart, and nation, professionalEmphasis
	 * and program are likewise single Strings only.
	 */
	private String homeAddress;
	private String interest;
	private String[] interestList;
	private String nation;
	/**
	 * Primitive int, so it defaults to 0 when never set, while range and sex below are Integer and
	 * default to null; reading range or sex into an int variable when unset throws
	 * NullPointerException on unboxing.
	 */
	private int privacy;
	private String professionalEmphasis;
	private String program;
	private Integer range;
	private Integer sex;
	private String userId;

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String[] getAgeList() {
		return ageList;
	}

	public void setAgeList(String[] ageList) {
		this.ageList = ageList;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public String[] getBloodTypeList() {
		return bloodTypeList;
	}

	public void setBloodTypeList(String[] bloodTypeList) {
		this.bloodTypeList = bloodTypeList;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String[] getCityList() {
		return cityList;
	}

	public void setCityList(String[] cityList) {
		this.cityList = cityList;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String[] getCollegeIdList() {
		return collegeIdList;
	}

	public void setCollegeIdList(String[] collegeIdList) {
		this.collegeIdList = collegeIdList;
	}

	public String getConstellation() {
		return constellation;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public String[] getConstellationList() {
		return constellationList;
	}

	public void setConstellationList(String[] constellationList) {
		this.constellationList = constellationList;
	}

	public String getEmotionStatus() {
		return emotionStatus;
	}

	public void setEmotionStatus(String emotionStatus) {
		this.emotionStatus = emotionStatus;
	}

	public String[] getEmotionStatusList() {
		return emotionStatusList;
	}

	public void setEmotionStatusList(String[] emotionStatusList) {
		this.emotionStatusList = emotionStatusList;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String[] getHeightList() {
		return heightList;
	}

	public void setHeightList(String[] heightList) {
		this.heightList = heightList;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String[] getInterestList() {
		return interestList;
	}

	public void setInterestList(String[] interestList) {
		this.interestList = interestList;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}

	public String getProfessionalEmphasis() {
		return professionalEmphasis;
	}

	public void setProfessionalEmphasis(String professionalEmphasis) {
		this.professionalEmphasis = professionalEmphasis;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public Integer getRange() {
		return range;
	}

	public void setRange(Integer range) {
		this.range = range;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
