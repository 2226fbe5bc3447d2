/*
 * Holds one dictionary entry: an id, a code within a codeType group, a name and a description.
 * Nothing here makes a code unique within its codeType, so any lookup built on these entries has
 * to settle duplicates itself.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class CollegeDictionary implements Serializable {

	private String id;
	private String code;
	private String codeType;
	private String description;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
