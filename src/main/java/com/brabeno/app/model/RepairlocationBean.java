/*
 * Maps String keys to lists of SerializableLatLng points inside a concrete HashMap, which itself
 * implements Serializable.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RepairlocationBean implements Serializable {

	private HashMap<String,List<SerializableLatLng>> body;

	public HashMap<String,List<SerializableLatLng>> getBody() {
		return body;
	}

	public void setBody(HashMap<String,List<SerializableLatLng>> body) {
		this.body = body;
	}
}
