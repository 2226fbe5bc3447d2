/*
 * Wraps a list of strings under the property name ids; the getter returns the stored list itself.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class IdsVo implements Serializable {

	private List<String> ids;

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}
}
