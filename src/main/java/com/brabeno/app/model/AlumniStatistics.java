/*
 * Serializable pair of an industry name and an int count, with a getter and setter for each and no
 * checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AlumniStatistics implements Serializable {

	private int count;
	private String industry;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}
}
