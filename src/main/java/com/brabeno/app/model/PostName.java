/*
 * Describes one node in a tree of posts. Each node carries its own id, codes, name and content,
 * plus a list of child nodes of the same type, so a whole hierarchy can hang from one root and be
 * serialized with it.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PostName implements Serializable {

	private String id;
	private String content;
	private String parentCode;
	private String postCode;
	private String postName;
	/**
	 * Null until set. setSubList stores the given list itself, so later changes to that list show
	 * here. Nothing checks that each child's parentCode matches this node's postCode.
	 */
	private List<PostName> subList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public List<PostName> getSubList() {
		return subList;
	}

	public void setSubList(List<PostName> subList) {
		this.subList = subList;
	}
}
