package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Groups CollegeDisplay entries under one province code and name, with two int fields, dataCount
 * and partia. Unlike ProvinceCollege, it has no id field.
 */
public class ProvinceCollegeVo implements Serializable {

	private List<CollegeDisplay> collegeList;
	/**
	 * Both ints read 0 until set. Neither is computed from collegeList here, so a caller must fill
	 * them itself.
	 */
	private int dataCount;
	private int partia;
	private String provinceCode;
	private String provinceName;

	public List<CollegeDisplay> getCollegeList() {
		return collegeList;
	}

	public void setCollegeList(List<CollegeDisplay> collegeList) {
		this.collegeList = collegeList;
	}

	public int getDataCount() {
		return dataCount;
	}

	public void setDataCount(int dataCount) {
		this.dataCount = dataCount;
	}

	public int getPartia() {
		return partia;
	}

	public void setPartia(int partia) {
		this.partia = partia;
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
