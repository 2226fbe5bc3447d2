/*
 * Pairs a general text with a list of CollegeScenery entries, each exposed through a getter. The
 * sceneries getter returns the stored list itself.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeGeneralSituation implements Serializable {

	private String general;
	private List<CollegeScenery> sceneries;

	public String getGeneral() {
		return general;
	}

	public List<CollegeScenery> getSceneries() {
		return sceneries;
	}

	public void setSceneries(List<CollegeScenery> sceneries) {
		this.sceneries = sceneries;
	}
}
