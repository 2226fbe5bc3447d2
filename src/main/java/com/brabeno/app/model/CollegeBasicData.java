/*
 * Pairs a data string with a dataType string; both are free text, and nothing here checks that
 * they match.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeBasicData implements Serializable {

	private String data;
	private String dataType;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}
