/*
 * Wraps a list typed List<?>, so its elements come back as Object and a reader must cast them.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class GradeConfigs implements Serializable {

	private List<?> configs;

	public List<?> getConfigs() {
		return configs;
	}

	public void setConfigs(List<?> configs) {
		this.configs = configs;
	}
}
