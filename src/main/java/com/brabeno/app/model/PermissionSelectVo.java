/*
 * Serializable permission entry holding its own id, name and parent id, plus three lists set
 * separately. Each field is stored as given.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PermissionSelectVo implements Serializable {

	/**
	 * ids, isParentPermission and permissionCodes are set independently. Nothing checks that they
	 * have the same length or that their entries match by index.
	 */
	private List<String> ids;
	/**
	 * A List<Boolean> can hold null elements. Using one directly in an if condition unboxes it and
	 * throws NullPointerException.
	 */
	private List<Boolean> isParentPermission;
	/**
	 * Nothing checks this against permissionId, so an entry can name itself as its own parent.
	 */
	private String parentPermissionId;
	private List<String> permissionCodes;
	private String permissionId;
	private String permissionName;

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public List<Boolean> getIsParentPermission() {
		return isParentPermission;
	}

	public void setIsParentPermission(List<Boolean> isParentPermission) {
		this.isParentPermission = isParentPermission;
	}

	public String getParentPermissionId() {
		return parentPermissionId;
	}

	public void setParentPermissionId(String parentPermissionId) {
		this.parentPermissionId = parentPermissionId;
	}

	public List<String> getPermissionCodes() {
		return permissionCodes;
	}

	public void setPermissionCodes(List<String> permissionCodes) {
		this.permissionCodes = permissionCodes;
	}

	public String getPermissionId() {
		return permissionId;
	}

	public void setPermissionId(String permissionId) {
		this.permissionId = permissionId;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}
}
