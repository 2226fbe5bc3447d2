/*
 * Carries a list of Organization entries together with four int counters: all, accepted, not
 * accepted and not set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ServiceOrganization implements Serializable {

	/**
	 * Each counter is set separately; nothing here makes allCount equal acceptCount +
	 * notAcceptCount + notSetCount or list.size(), and all four default to 0.
	 */
	private int acceptCount;
	private int allCount;
	private List<Organization> list;
	private int notAcceptCount;
	private int notSetCount;

	public int getAcceptCount() {
		return acceptCount;
	}

	public void setAcceptCount(int acceptCount) {
		this.acceptCount = acceptCount;
	}

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public List<Organization> getList() {
		return list;
	}

	public void setList(List<Organization> list) {
		this.list = list;
	}

	public int getNotAcceptCount() {
		return notAcceptCount;
	}

	public void setNotAcceptCount(int notAcceptCount) {
		this.notAcceptCount = notAcceptCount;
	}

	public int getNotSetCount() {
		return notSetCount;
	}

	public void setNotSetCount(int notSetCount) {
		this.notSetCount = notSetCount;
	}
}
