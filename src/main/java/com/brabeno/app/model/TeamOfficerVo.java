/*
 * Serializable wrapper that attaches its own id and a premisesProjectOfficerId string to a
 * TeamOfficer, which it holds by reference, so changes made through getOfficer are seen by anyone
 * else holding that object.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class TeamOfficerVo implements Serializable {

	private String id;
	private TeamOfficer officer;
	private String premisesProjectOfficerId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public TeamOfficer getOfficer() {
		return officer;
	}

	public void setOfficer(TeamOfficer officer) {
		this.officer = officer;
	}

	public String getPremisesProjectOfficerId() {
		return premisesProjectOfficerId;
	}

	public void setPremisesProjectOfficerId(String premisesProjectOfficerId) {
		this.premisesProjectOfficerId = premisesProjectOfficerId;
	}
}
