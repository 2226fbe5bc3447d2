/*
 * Groups CollegeCount entries under one province code and name, with an int count and a check flag
 * that is false on a new instance.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceCollegeBiz implements Serializable {

	private boolean check;
	private List<CollegeCount> collegeList;
	/**
	 * This count is an int that defaults to 0, unlike the string count in ProvinceCollege. It is
	 * set apart from collegeList, so it need not equal collegeList.size().
	 */
	private int count;
	private String provinceCode;
	private String provinceName;

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public List<CollegeCount> getCollegeList() {
		return collegeList;
	}

	public void setCollegeList(List<CollegeCount> collegeList) {
		this.collegeList = collegeList;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
