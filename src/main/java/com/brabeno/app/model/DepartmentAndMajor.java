/*
 * Pairs a department name with a major and gives the pair value equality, so it can serve as a key
 * in hash-based sets and maps.
 */
package com.brabeno.app.model;

import android.text.TextUtils;

import java.io.Serializable;

public class DepartmentAndMajor implements Serializable {

	private String department;
	private String major;

	/**
	 * The no-argument constructor leaves both fields null, and equals and hashCode accept nulls.
	 * Because both fields are mutable, changing one after the object is in a HashSet or HashMap
	 * leaves it stored under its old hash.
	 */
	public DepartmentAndMajor() {
	}

	public DepartmentAndMajor(String department, String major) {
		this.department = department;
		this.major = major;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	/** Same department and majors: the college profile lists each department once. */
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so no separate null check is needed; instances of
		// subclasses also pass this test.
		if (!(o instanceof DepartmentAndMajor)) {
			return false;
		}
		DepartmentAndMajor other = (DepartmentAndMajor) o;
		return TextUtils.equals(department, other.department) && TextUtils.equals(major, other.major);
	}

	@Override
	public int hashCode() {
		// Null fields hash as 0, matching the null-tolerant TextUtils.equals, so equal pairs
		// always produce equal hashes; for example (null, null) hashes to 0 * 31 + 0 = 0.
		return (department == null ? 0 : department.hashCode()) * 31 + (major == null ? 0 : major.hashCode());
	}
}
