/*
 * Pairs a department name with an int likeCount that reads 0 until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class FeedbackDeptSatisfaction implements Serializable {

	private int likeCount;
	private String name;

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
