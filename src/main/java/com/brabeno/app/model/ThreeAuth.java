/*
 * Bundles one employee, one student and one alumni auth record into a single Serializable object;
 * each field starts null and is set or read only through its own plain setter and getter, with no
 * checks between them.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class ThreeAuth implements Serializable {

	/**
	 * The three records are independent: setting one leaves the others as they were, so any may be
	 * null.
	 */
	private UserAuthEmployee userAuthEmployee;
	private UserAuthStudent userAuthStudent;
	private UserAuthAlumni userAuthAlumni;

	public UserAuthEmployee getUserAuthEmployee() {
		return userAuthEmployee;
	}

	public void setUserAuthEmployee(UserAuthEmployee userAuthEmployee) {
		this.userAuthEmployee = userAuthEmployee;
	}

	public UserAuthStudent getUserAuthStudent() {
		return userAuthStudent;
	}

	public void setUserAuthStudent(UserAuthStudent userAuthStudent) {
		this.userAuthStudent = userAuthStudent;
	}

	public UserAuthAlumni getUserAuthAlumni() {
		return userAuthAlumni;
	}

	public void setUserAuthAlumni(UserAuthAlumni userAuthAlumni) {
		this.userAuthAlumni = userAuthAlumni;
	}
}
