/*
 * Serializable container for three separate lists of Group objects, labelled adminned, owned and
 * participated, each stored and returned by reference through its setter and getter with no
 * copying or null checks.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class TeachGroups implements Serializable {

	/**
	 * Each of the three lists starts null, not empty, until its setter is called.
	 */
	private List<Group> adminned;
	private List<Group> owned;
	private List<Group> participated;

	public List<Group> getAdminned() {
		return adminned;
	}

	public void setAdminned(List<Group> adminned) {
		this.adminned = adminned;
	}

	public List<Group> getOwned() {
		return owned;
	}

	public void setOwned(List<Group> owned) {
		this.owned = owned;
	}

	public List<Group> getParticipated() {
		return participated;
	}

	public void setParticipated(List<Group> participated) {
		this.participated = participated;
	}
}
