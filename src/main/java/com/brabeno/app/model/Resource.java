/*
 * One node of a tree: child holds nested Resource nodes to any depth, and deploy is a boolean flag
 * read through isDeploy.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class Resource implements Serializable {

	private String id;
	/**
	 * child starts null, so code walking the tree must handle a null list as well as an empty one.
	 */
	private List<Resource> child;
	private boolean deploy;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Resource> getChild() {
		return child;
	}

	public void setChild(List<Resource> child) {
		this.child = child;
	}

	public boolean isDeploy() {
		return deploy;
	}

	public void setDeploy(boolean deploy) {
		this.deploy = deploy;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
