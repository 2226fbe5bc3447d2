/*
 * Serializable wrapper holding one list of PatrolTimeSetting entries, with a getter and setter
 * that store the reference as given.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import java.io.Serializable;
import java.util.List;

public class PatrolTimesVo implements Serializable{

	private List<PatrolTimeSetting> timeSettingList;

	public List<PatrolTimeSetting> getTimeSettingList() {
		return timeSettingList;
	}

	public void setTimeSettingList(List<PatrolTimeSetting> timeSettingList) {
		this.timeSettingList = timeSettingList;
	}
}
