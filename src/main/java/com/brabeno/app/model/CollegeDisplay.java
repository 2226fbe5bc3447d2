/*
 * Holds the display setting and summary of one college for listing: ids, names, badge, pinyin,
 * province code, two doubles and flags, plus a display int and a campus count. It repeats several
 * College fields under the same names but not always with the same types. Values copied between
 * the two classes therefore need converting by the caller.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeDisplay implements Serializable {

	private String badge;
	/**
	 * Stored as given; it is not computed from any campus list here.
	 */
	private int campusHadDataCount;
	private String collegeId;
	/**
	 * An int rather than a boolean, and it reads 0 until set.
	 */
	private int display;
	private boolean hadData;
	private int ifIndependent;
	private String parentId;
	private String pinyin;
	private String provinceCode;
	/**
	 * An int here, while College uses a boolean under the same name, as it does for xx985gcyxzk. A
	 * copy between the two must map the value itself, because this class does no conversion.
	 */
	private int xx211gczk;
	private int xx985gcyxzk;
	private double xxjd;
	private String xxmc;
	private double xxwd;

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public int getCampusHadDataCount() {
		return campusHadDataCount;
	}

	public void setCampusHadDataCount(int campusHadDataCount) {
		this.campusHadDataCount = campusHadDataCount;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public int getDisplay() {
		return display;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public boolean isHadData() {
		return hadData;
	}

	public void setHadData(boolean hadData) {
		this.hadData = hadData;
	}

	public int getIfIndependent() {
		return ifIndependent;
	}

	public void setIfIndependent(int ifIndependent) {
		this.ifIndependent = ifIndependent;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public int getXx211gczk() {
		return xx211gczk;
	}

	public void setXx211gczk(int xx211gczk) {
		this.xx211gczk = xx211gczk;
	}

	public int getXx985gcyxzk() {
		return xx985gcyxzk;
	}

	public void setXx985gcyxzk(int xx985gcyxzk) {
		this.xx985gcyxzk = xx985gcyxzk;
	}

	public double getXxjd() {
		return xxjd;
	}

	public void setXxjd(double xxjd) {
		this.xxjd = xxjd;
	}

	public String getXxmc() {
		return xxmc;
	}

	public void setXxmc(String xxmc) {
		this.xxmc = xxmc;
	}

	public double getXxwd() {
		return xxwd;
	}

	public void setXxwd(double xxwd) {
		this.xxwd = xxwd;
	}
}
