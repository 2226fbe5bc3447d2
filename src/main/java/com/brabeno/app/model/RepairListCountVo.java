/*
 * Pairs a list of repairs with a map from String keys to Integer counts.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RepairListCountVo implements Serializable {

	/**
	 * Map values are boxed Integers, so a missing key gives null from get, not 0, and unboxing
	 * that null throws.
	 */
	private Map<String,Integer> count;
	private List<Repair> repairList;

	public Map<String,Integer> getCount() {
		return count;
	}

	public void setCount(Map<String,Integer> count) {
		this.count = count;
	}

	public List<Repair> getRepairList() {
		return repairList;
	}

	public void setRepairList(List<Repair> repairList) {
		this.repairList = repairList;
	}
}
