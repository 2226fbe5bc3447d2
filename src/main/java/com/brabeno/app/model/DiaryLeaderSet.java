/*
 * Associates one userId with a list of leader ids. The list is stored and returned by reference,
 * so it is null until set and is shared with every caller.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DiaryLeaderSet implements Serializable {

	private List<String> leaderIds;
	private String userId;

	public List<String> getLeaderIds() {
		return leaderIds;
	}

	public void setLeaderIds(List<String> leaderIds) {
		this.leaderIds = leaderIds;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
