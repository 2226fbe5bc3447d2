/*
 * Pairs count and index, both Strings; they must be parsed for arithmetic, and nothing checks
 * index against count.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class IndexVo implements Serializable {

	private String count;
	private String index;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}
}
