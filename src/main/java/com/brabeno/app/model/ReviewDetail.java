/*
 * Links one Repair to two ids, beforeId and afterId, in a single serializable holder; all three
 * start null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ReviewDetail implements Serializable {

	private String afterId;
	private String beforeId;
	private Repair repair;

	public String getAfterId() {
		return afterId;
	}

	public void setAfterId(String afterId) {
		this.afterId = afterId;
	}

	public String getBeforeId() {
		return beforeId;
	}

	public void setBeforeId(String beforeId) {
		this.beforeId = beforeId;
	}

	public Repair getRepair() {
		return repair;
	}

	public void setRepair(Repair repair) {
		this.repair = repair;
	}
}
