/*
 * Serializable pair of String arrays, all tags and my tags, both kept by reference; nothing checks
 * that one is a subset of the other.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class UserTagVo implements Serializable {

	private String[] allTags;
	private String[] myTagList;

	public String[] getAllTags() {
		return allTags;
	}

	public void setAllTags(String[] allTags) {
		this.allTags = allTags;
	}

	public String[] getMyTagList() {
		return myTagList;
	}

	public void setMyTagList(String[] myTagList) {
		this.myTagList = myTagList;
	}
}
