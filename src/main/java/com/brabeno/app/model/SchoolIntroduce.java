/*
 * Combines a general text with a list of SchoolIntroduceImage entries; the list is kept by
 * reference, so null and empty lists both pass through unchanged.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class SchoolIntroduce implements Serializable {

	private String general;
	private List<SchoolIntroduceImage> sceneries;

	public String getGeneral() {
		return general;
	}

	public void setGeneral(String general) {
		this.general = general;
	}

	public List<SchoolIntroduceImage> getSceneries() {
		return sceneries;
	}

	public void setSceneries(List<SchoolIntroduceImage> sceneries) {
		this.sceneries = sceneries;
	}
}
