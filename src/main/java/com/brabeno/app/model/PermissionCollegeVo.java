/*
 * Serializable holder for two nested college maps and an admin indicator. Each map is stored and
 * returned as set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PermissionCollegeVo implements Serializable {

	/**
	 * Two-level lookup: outer key to inner key to a list of College. A call such as
	 * allColleges.get(a).get(b) throws NullPointerException when the outer key a is absent,
	 * because the first get returns null.
	 */
	private Map<String,Map<String,List<College>>> allColleges;
	private Map<String,Map<String,List<College>>> colleges;
	/**
	 * An int, not a boolean, and no set of allowed values is checked here.
	 */
	private int isAdmin;

	public Map<String,Map<String,List<College>>> getAllColleges() {
		return allColleges;
	}

	public void setAllColleges(Map<String,Map<String,List<College>>> allColleges) {
		this.allColleges = allColleges;
	}

	public Map<String,Map<String,List<College>>> getColleges() {
		return colleges;
	}

	public void setColleges(Map<String,Map<String,List<College>>> colleges) {
		this.colleges = colleges;
	}

	public int getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(int isAdmin) {
		this.isAdmin = isAdmin;
	}
}
