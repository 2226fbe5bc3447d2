/*
 * Groups a list of RepairPremises under one area's name.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RepairAreaPremises implements Serializable {

	private String areaName;
	private List<RepairPremises> repairPremisesList;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that edits it changes this object.
	 */
	public List<RepairPremises> getRepairPremisesList() {
		return repairPremisesList;
	}

	public void setRepairPremisesList(List<RepairPremises> repairPremisesList) {
		this.repairPremisesList = repairPremisesList;
	}
}
