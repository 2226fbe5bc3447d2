/*
 * Groups an array of ConfigDetail entries under one int model.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ConfigDetailVo implements Serializable {

	/**
	 * The getter returns the same array, so writing to getConfigs()[0] changes this object; the
	 * model here is never checked against each entry's own model.
	 */
	private ConfigDetail[] configs;
	private int model;

	public ConfigDetail[] getConfigs() {
		return configs;
	}

	public void setConfigs(ConfigDetail[] configs) {
		this.configs = configs;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}
}
