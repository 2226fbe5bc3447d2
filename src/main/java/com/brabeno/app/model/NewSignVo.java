/*
 * Bundles five int tallies with a list of SignRecord entries. The tallies are set one by one and
 * nothing here derives them from the list, so they can disagree with its contents; any unset tally
 * reads 0.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class NewSignVo implements Serializable {

	private int goout;
	private int invalid;
	private int leaveAndOvertime;
	/**
	 * Returned and stored by reference, so changes made through getList affect this object; null
	 * when never set.
	 */
	private List<SignRecord> list;
	private int unsigned;
	private int valid;

	public int getGoout() {
		return goout;
	}

	public void setGoout(int goout) {
		this.goout = goout;
	}

	public int getInvalid() {
		return invalid;
	}

	public void setInvalid(int invalid) {
		this.invalid = invalid;
	}

	public int getLeaveAndOvertime() {
		return leaveAndOvertime;
	}

	public void setLeaveAndOvertime(int leaveAndOvertime) {
		this.leaveAndOvertime = leaveAndOvertime;
	}

	public List<SignRecord> getList() {
		return list;
	}

	public void setList(List<SignRecord> list) {
		this.list = list;
	}

	public int getUnsigned() {
		return unsigned;
	}

	public void setUnsigned(int unsigned) {
		this.unsigned = unsigned;
	}

	public int getValid() {
		return valid;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}
}
