/*
 * Holds three lists of CollegeModuleSet: appHead, moduleHead and moduleList. They share one
 * element type, so an entry of the same kind can go in any of them, and each list is null until
 * set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class HomeEntity implements Serializable {

	private List<CollegeModuleSet> appHead;
	private List<CollegeModuleSet> moduleHead;
	private List<CollegeModuleSet> moduleList;

	public List<CollegeModuleSet> getAppHead() {
		return appHead;
	}

	public void setAppHead(List<CollegeModuleSet> appHead) {
		this.appHead = appHead;
	}

	public List<CollegeModuleSet> getModuleHead() {
		return moduleHead;
	}

	public void setModuleHead(List<CollegeModuleSet> moduleHead) {
		this.moduleHead = moduleHead;
	}

	public List<CollegeModuleSet> getModuleList() {
		return moduleList;
	}

	public void setModuleList(List<CollegeModuleSet> moduleList) {
		this.moduleList = moduleList;
	}
}
