/*
 * Wraps one list of CollegeCampuses; the no-argument constructor leaves it null, while the other
 * stores the given list by reference.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CampusesVo implements Serializable {

	private List<CollegeCampuses> campuses;

	public CampusesVo() {
	}

	public CampusesVo(List<CollegeCampuses> campuses) {
		this.campuses = campuses;
	}

	public List<CollegeCampuses> getCampuses() {
		return campuses;
	}

	public void setCampuses(List<CollegeCampuses> campuses) {
		this.campuses = campuses;
	}
}
