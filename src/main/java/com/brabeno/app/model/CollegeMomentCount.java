/*
 * Pairs a College with its commentCount. The count is held as a String, so it must be parsed
 * before arithmetic or numeric sorting.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeMomentCount implements Serializable {

	private College college;
	private String commentCount;

	public College getCollege() {
		return college;
	}

	public void setCollege(College college) {
		this.college = college;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
}
