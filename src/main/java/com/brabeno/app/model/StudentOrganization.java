/*
 * Holds an id, a list of OrganStudentBean entries, a parentNameAll string and a studentCount
 * string.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class StudentOrganization implements Serializable {

	private String id;
	private List<OrganStudentBean> organStudentBeanList;
	private String parentNameAll;
	/**
	 * studentCount is text set on its own, not computed from organStudentBeanList.size(), so the
	 * two can differ; parse it, e.g. Integer.parseInt("25"), before arithmetic.
	 */
	private String studentCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<OrganStudentBean> getOrganStudentBeanList() {
		return organStudentBeanList;
	}

	public void setOrganStudentBeanList(List<OrganStudentBean> organStudentBeanList) {
		this.organStudentBeanList = organStudentBeanList;
	}

	public String getParentNameAll() {
		return parentNameAll;
	}

	public void setParentNameAll(String parentNameAll) {
		this.parentNameAll = parentNameAll;
	}

	public String getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(String studentCount) {
		this.studentCount = studentCount;
	}
}
