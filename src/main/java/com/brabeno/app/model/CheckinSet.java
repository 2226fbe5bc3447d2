/*
 * Pairs one user id with a list of check-in ids; the getter hands back the list instance it was
 * given, not a copy.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CheckinSet implements Serializable {

	private List<String> checkinIds;
	private String userId;

	public List<String> getCheckinIds() {
		return checkinIds;
	}

	public void setCheckinIds(List<String> checkinIds) {
		this.checkinIds = checkinIds;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
