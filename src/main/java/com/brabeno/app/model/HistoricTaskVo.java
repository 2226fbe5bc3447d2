/*
 * Holds a task id and a map from String keys to Object values; the getter returns the map itself,
 * and its values need casts when read.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.HashMap;

public class HistoricTaskVo implements Serializable {

	private String id;
	/**
	 * Declared as HashMap rather than Map, so the setter accepts only a HashMap.
	 */
	private HashMap<String,Object> taskLocalVariables;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public HashMap<String,Object> getTaskLocalVariables() {
		return taskLocalVariables;
	}

	public void setTaskLocalVariables(HashMap<String,Object> taskLocalVariables) {
		this.taskLocalVariables = taskLocalVariables;
	}
}
