/*
 * Groups the colleges of one province under its id, code and name, with a count kept as a string.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceCollege implements Serializable {

	private String id;
	private List<College> collegeList;
	/**
	 * count is not derived from collegeList, so "5" stays even if the list holds 3 entries. It
	 * must be parsed before any arithmetic.
	 */
	private String count;
	private String provinceCode;
	private String provinceName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<College> getCollegeList() {
		return collegeList;
	}

	public void setCollegeList(List<College> collegeList) {
		this.collegeList = collegeList;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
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
