/*
 * Pairs a keyword with its count, both as strings, so counts compare as text unless parsed: "12"
 * sorts before "9".
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class MomentKeyWord implements Serializable {

	private String count;
	private String keyword;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
