/*
 * Holds one city row: its id, its name and a pid. The pid is a plain String, and nothing here
 * resolves it to another object.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class City implements Serializable {

	private String id;
	private String city;
	private String pid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
