/*
 * Serializable holder of three strings, version, updateInfo and lastForce, each passed through its
 * getter and setter with no parsing or comparison done here.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class AppFile implements Serializable {

	private String lastForce;
	private String updateInfo;
	private String version;

	public String getLastForce() {
		return lastForce;
	}

	public void setLastForce(String lastForce) {
		this.lastForce = lastForce;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
