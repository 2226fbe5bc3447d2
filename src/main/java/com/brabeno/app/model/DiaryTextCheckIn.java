/*
 * Pairs a checkin String with a CheckInUser. Java serialization of an instance also requires the
 * referenced user object to be serializable.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiaryTextCheckIn implements Serializable {

	private String checkin;
	private CheckInUser user;

	public String getCheckin() {
		return checkin;
	}

	public void setCheckin(String checkin) {
		this.checkin = checkin;
	}

	public CheckInUser getUser() {
		return user;
	}

	public void setUser(CheckInUser user) {
		this.user = user;
	}
}
