/*
 * Holds one campus entry that refers to its college only through the collegeId string. It carries
 * coded text fields, two doubles, a sort number and flags, with accessors and a toString that
 * prints every field. Unlike College, it does not override equals or hashCode, so two instances
 * with the same id are distinct objects in any collection.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeCampuses implements Serializable {

	private String id;
	private String collegeId;
	private String dzyj;
	/**
	 * A primitive boolean, so it reads false until set.
	 */
	private boolean hadData;
	private String homepage;
	private int ifIndependent;
	/**
	 * A primitive int here, so an unset value reads 0 rather than null, as College's sort number
	 * can be.
	 */
	private int sortNo;
	private String xqczdh;
	private String xqdz;
	/**
	 * A primitive double, like xqwd, so an unset value reads 0.0.
	 */
	private double xqjd;
	private String xqlxdh;
	private String xqmc;
	private double xqwd;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getDzyj() {
		return dzyj;
	}

	public void setDzyj(String dzyj) {
		this.dzyj = dzyj;
	}

	public boolean isHadData() {
		return hadData;
	}

	public void setHadData(boolean hadData) {
		this.hadData = hadData;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public int getIfIndependent() {
		return ifIndependent;
	}

	public void setIfIndependent(int ifIndependent) {
		this.ifIndependent = ifIndependent;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	public String getXqczdh() {
		return xqczdh;
	}

	public void setXqczdh(String xqczdh) {
		this.xqczdh = xqczdh;
	}

	public String getXqdz() {
		return xqdz;
	}

	public void setXqdz(String xqdz) {
		this.xqdz = xqdz;
	}

	public double getXqjd() {
		return xqjd;
	}

	public void setXqjd(double xqjd) {
		this.xqjd = xqjd;
	}

	public String getXqlxdh() {
		return xqlxdh;
	}

	public void setXqlxdh(String xqlxdh) {
		this.xqlxdh = xqlxdh;
	}

	public String getXqmc() {
		return xqmc;
	}

	public void setXqmc(String xqmc) {
		this.xqmc = xqmc;
	}

	public double getXqwd() {
		return xqwd;
	}

	public void setXqwd(double xqwd) {
		this.xqwd = xqwd;
	}

	/**
	 * Lists the fields, for the log.
	 */
	@Override
	public String toString() {
		// Text fields appear in single quotes, while numbers and the flag are printed bare, so a
		// missing homepage prints as homepage='null'.
		return "CollegeCampuses{" +
				"id='" + id + '\'' +
				", collegeId='" + collegeId + '\'' +
				", dzyj='" + dzyj + '\'' +
				", hadData=" + hadData +
				", homepage='" + homepage + '\'' +
				", ifIndependent=" + ifIndependent +
				", sortNo=" + sortNo +
				", xqczdh='" + xqczdh + '\'' +
				", xqdz='" + xqdz + '\'' +
				", xqjd=" + xqjd +
				", xqlxdh='" + xqlxdh + '\'' +
				", xqmc='" + xqmc + '\'' +
				", xqwd=" + xqwd +
				'}';
	}
}
