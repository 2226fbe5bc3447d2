/*
 * Holds a list of areas beside a map from string keys to lists of premises. Both are stored and
 * returned as the same references the caller passes, with no copying.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AreaPermissionVo implements Serializable {

	private List<Area> areas;
	/**
	 * Typed as HashMap rather than Map, so setPermissions accepts only a HashMap or a subclass of
	 * it.
	 */
	private HashMap<String,List<Premises>> permissions;

	public List<Area> getAreas() {
		return areas;
	}

	public void setAreas(List<Area> areas) {
		this.areas = areas;
	}

	public HashMap<String,List<Premises>> getPermissions() {
		return permissions;
	}

	public void setPermissions(HashMap<String,List<Premises>> permissions) {
		this.permissions = permissions;
	}
}
