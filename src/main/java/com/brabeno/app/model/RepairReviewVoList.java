/*
 * Holds one page of review records plus the total page count; totalPage is an int that reads 0
 * until set, and the list starts null.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class RepairReviewVoList implements Serializable {

	private List<RepairReviewVo> list;
	private int totalPage;

	public List<RepairReviewVo> getList() {
		return list;
	}

	public void setList(List<RepairReviewVo> list) {
		this.list = list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
