/*
 * Pairs one premises id and name with two counts, one for project subjects and one for teams.
 * Nothing is computed here; every value is stored as set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class PremisesAndTeamCount implements Serializable {

	private String premisesId;
	private String premisesName;
	/**
	 * Both counts are strings. A caller must parse them before summing or comparing numerically,
	 * and as text "10" sorts before "9".
	 */
	private String premisesProjectSubjectCount;
	private String premisesTeamCount;

	public String getPremisesId() {
		return premisesId;
	}

	public void setPremisesId(String premisesId) {
		this.premisesId = premisesId;
	}

	public String getPremisesName() {
		return premisesName;
	}

	public void setPremisesName(String premisesName) {
		this.premisesName = premisesName;
	}

	public String getPremisesProjectSubjectCount() {
		return premisesProjectSubjectCount;
	}

	public void setPremisesProjectSubjectCount(String premisesProjectSubjectCount) {
		this.premisesProjectSubjectCount = premisesProjectSubjectCount;
	}

	public String getPremisesTeamCount() {
		return premisesTeamCount;
	}

	public void setPremisesTeamCount(String premisesTeamCount) {
		this.premisesTeamCount = premisesTeamCount;
	}
}
