/*
 * Groups a GroupMember, a total score and a list of DiaryRankItem entries, each of which pairs a
 * grade with its count. totalScore is a String, so any numeric ordering of ranks needs parsing
 * first; the list is held by reference.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DiaryRank implements Serializable {

	private List<DiaryRankItem> gradesResult;
	private GroupMember groupUser;
	private String totalScore;

	public List<DiaryRankItem> getGradesResult() {
		return gradesResult;
	}

	public void setGradesResult(List<DiaryRankItem> gradesResult) {
		this.gradesResult = gradesResult;
	}

	public GroupMember getGroupUser() {
		return groupUser;
	}

	public void setGroupUser(GroupMember groupUser) {
		this.groupUser = groupUser;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}
}
