/*
 * Holds the user count for one province, keyed by the province code and name. The count is an int
 * that starts at 0 on a new instance.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ProvinceUser implements Serializable {

	private String provinceCode;
	private String provinceName;
	private int userCount;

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

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
}
