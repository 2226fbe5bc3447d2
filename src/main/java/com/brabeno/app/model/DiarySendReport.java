/*
 * Pairs a comment with a readTime String. The time is kept as text, so ordering or date arithmetic
 * requires parsing it first.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiarySendReport implements Serializable {

	private String comment;
	private String readTime;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getReadTime() {
		return readTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}
}
