/*
 * Wraps a list of repair ids in one serializable object; the list starts null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RepairIds implements Serializable {

	private List<String> repairIds;

	public List<String> getRepairIds() {
		return repairIds;
	}

	public void setRepairIds(List<String> repairIds) {
		this.repairIds = repairIds;
	}
}
