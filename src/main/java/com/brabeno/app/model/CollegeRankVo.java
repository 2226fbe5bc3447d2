/*
 * Serializable wrapper around a single College, which stays null until setCollege is called.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeRankVo implements Serializable {

	private College college;

	public College getCollege() {
		return college;
	}

	public void setCollege(College college) {
		this.college = college;
	}
}
