/*
 * Holds four strings for one user entry: id, name, schoolName and tel, each stored as given with
 * no format check and null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SimpleRoleAuthrisedUser implements Serializable {

	private String id;
	private String name;
	private String schoolName;
	private String tel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
