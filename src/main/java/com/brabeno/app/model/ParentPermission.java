/*
 * Serializable pairing of one parent PermissionSelectVo with a list of child PermissionSelectVo
 * objects. Nothing here checks that each child's parentPermissionId matches the parent's
 * permissionId.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class ParentPermission implements Serializable {

	private List<PermissionSelectVo> child;
	private PermissionSelectVo parent;

	public List<PermissionSelectVo> getChild() {
		return child;
	}

	public void setChild(List<PermissionSelectVo> child) {
		this.child = child;
	}

	public PermissionSelectVo getParent() {
		return parent;
	}

	public void setParent(PermissionSelectVo parent) {
		this.parent = parent;
	}
}
