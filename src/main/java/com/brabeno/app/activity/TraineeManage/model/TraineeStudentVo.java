/*
 * Serializable wrapper around a single TraineeStudent list; the field is package-private and the
 * accessors pass the same list reference through.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;
import java.util.List;

public class TraineeStudentVo implements Serializable{
	
	List<TraineeStudent> studentList;

	public List<TraineeStudent> getStudentList() {
		return studentList;
	}

	public void setStudentList(List<TraineeStudent> studentList) {
		this.studentList = studentList;
	}
}
