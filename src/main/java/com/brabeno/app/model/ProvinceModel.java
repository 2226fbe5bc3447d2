/*
 * Holds a single district code and district name pair. Both are plain strings with no checks, and
 * both are null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ProvinceModel implements Serializable {

	private String districtCode;
	private String districtName;

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
}
