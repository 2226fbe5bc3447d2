package com.brabeno.app.model;

import java.io.Serializable;
import java.util.Comparator;

public class CollegeSelectBean implements Comparator<CollegeSelectBean>, Serializable {

	private College college;
	private String state;

	/** An instance made this way serves only as the comparator. */
	public CollegeSelectBean() {
	}

	/** state "1" marks a college that is already configured, "0" one that is not. */
	public CollegeSelectBean(College college, String state) {
		this.college = college;
		this.state = state;
	}

	/** Orders by college name. */
	@Override
	public int compare(CollegeSelectBean a, CollegeSelectBean b) {
		String na = a.college == null ? "" : String.valueOf(a.college.getXxmc());
		String nb = b.college == null ? "" : String.valueOf(b.college.getXxmc());
		return na.compareTo(nb);
	}

	public College getCollege() {
		return college;
	}

	public void setCollege(College college) {
		this.college = college;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
