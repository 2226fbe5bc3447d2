/*
 * Groups two independent lists, CheckinSet entries and DiaryLeaderSet entries, each stored by
 * reference and null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class StepSet implements Serializable {

	/**
	 * An empty list and a null list are distinct states; the getters return whichever was set.
	 */
	private List<CheckinSet> checkinSets;
	private List<DiaryLeaderSet> diaryLeaderSets;

	public List<CheckinSet> getCheckinSets() {
		return checkinSets;
	}

	public void setCheckinSets(List<CheckinSet> checkinSets) {
		this.checkinSets = checkinSets;
	}

	public List<DiaryLeaderSet> getDiaryLeaderSets() {
		return diaryLeaderSets;
	}

	public void setDiaryLeaderSets(List<DiaryLeaderSet> diaryLeaderSets) {
		this.diaryLeaderSets = diaryLeaderSets;
	}
}
