/*
 * Groups module settings into four separate lists of CollegeModuleSet (appHead, appBody,
 * socialHead and socialBody) along with collegeIds and setCount. Each list is stored and returned
 * as given and is null until set. Nothing here stops the same module from appearing in more than
 * one list. setCount is a String, so it must be parsed before it is used as a number.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeModuleSetReturn implements Serializable {

	private List<CollegeModuleSet> appBody;
	private List<CollegeModuleSet> appHead;
	private String collegeIds;
	private String setCount;
	private List<CollegeModuleSet> socialBody;
	private List<CollegeModuleSet> socialHead;

	public List<CollegeModuleSet> getAppBody() {
		return appBody;
	}

	public void setAppBody(List<CollegeModuleSet> appBody) {
		this.appBody = appBody;
	}

	public List<CollegeModuleSet> getAppHead() {
		return appHead;
	}

	public void setAppHead(List<CollegeModuleSet> appHead) {
		this.appHead = appHead;
	}

	public String getCollegeIds() {
		return collegeIds;
	}

	public void setCollegeIds(String collegeIds) {
		this.collegeIds = collegeIds;
	}

	public String getSetCount() {
		return setCount;
	}

	public void setSetCount(String setCount) {
		this.setCount = setCount;
	}

	public List<CollegeModuleSet> getSocialBody() {
		return socialBody;
	}

	public void setSocialBody(List<CollegeModuleSet> socialBody) {
		this.socialBody = socialBody;
	}

	public List<CollegeModuleSet> getSocialHead() {
		return socialHead;
	}

	public void setSocialHead(List<CollegeModuleSet> socialHead) {
		this.socialHead = socialHead;
	}
}
