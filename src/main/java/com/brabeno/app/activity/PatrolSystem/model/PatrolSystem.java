/*
 * Serializable aggregate grouping one PatrolSetting with lists of PatrolLocations,
 * PatrolTimeSetting and PatrolPerson entries, exposed through plain getters and setters that do no
 * checks.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import java.io.Serializable;
import java.util.List;

public class PatrolSystem implements Serializable{

	private PatrolSetting patrolSetting;
	private List<PatrolLocations> locations;
	private List<PatrolTimeSetting> timeSettingList;
	private List<PatrolPerson> personList;
	
	public PatrolSetting getPatrolSetting() {
		return patrolSetting;
	}
	public void setPatrolSetting(PatrolSetting patrolSetting) {
		this.patrolSetting = patrolSetting;
	}
	public List<PatrolLocations> getLocations() {
		return locations;
	}
	/**
	 * The list reference is stored as given, so later changes a caller makes to that list are
	 * visible through getLocations.
	 */
	public void setLocations(List<PatrolLocations> locations) {
		this.locations = locations;
	}
	public List<PatrolTimeSetting> getTimeSettingList() {
		return timeSettingList;
	}
	public void setTimeSettingList(List<PatrolTimeSetting> timeSettingList) {
		this.timeSettingList = timeSettingList;
	}
	public List<PatrolPerson> getPersonList() {
		return personList;
	}
	public void setPersonList(List<PatrolPerson> personList) {
		this.personList = personList;
	}
}
