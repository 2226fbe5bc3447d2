/*
 * Holds two lists: socialList holds Group objects directly, while teamList holds GroupCollegeVo
 * entries, each carrying a college name and its own Group list, so reaching team groups takes two
 * levels.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class GroupAllVo implements Serializable {

	private List<Group> socialList;
	private List<GroupCollegeVo> teamList;

	public List<Group> getSocialList() {
		return socialList;
	}

	public void setSocialList(List<Group> socialList) {
		this.socialList = socialList;
	}

	public List<GroupCollegeVo> getTeamList() {
		return teamList;
	}

	public void setTeamList(List<GroupCollegeVo> teamList) {
		this.teamList = teamList;
	}
}
