/*
 * Serializable holder that wraps one list of PatrolLocations so the whole collection travels or is
 * parsed as a single object.
 */
package com.brabeno.app.activity.PatrolSystem.model;

import java.io.Serializable;
import java.util.List;

public class PatrolLocationsVo implements Serializable{

	private List<PatrolLocations> patrolLocationsList;

	public List<PatrolLocations> getPatrolLocationsList() {
		return patrolLocationsList;
	}

	public void setPatrolLocationsList(List<PatrolLocations> patrolLocationsList) {
		this.patrolLocationsList = patrolLocationsList;
	}
	
	
}
