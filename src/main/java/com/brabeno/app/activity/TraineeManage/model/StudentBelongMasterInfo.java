/*
 * Serializable container that groups one MasterFiles record, an int count and a list of
 * StudentGradeInfo entries into one object. The accessors store and return references unchanged,
 * so the list is shared with whoever set it. totalCount starts at 0 and is never derived from the
 * list's size.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 学生信息以及导师信息
 */
public class StudentBelongMasterInfo implements Serializable{
    private MasterFiles masterFiles;//导师信息
    
    private int totalCount;//学习阶段总数量
    
    private List<StudentGradeInfo> studentGradeInfoList;//学生评分信息

	public MasterFiles getMasterFiles() {
		return masterFiles;
	}

	public void setMasterFiles(MasterFiles masterFiles) {
		this.masterFiles = masterFiles;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<StudentGradeInfo> getStudentGradeInfoList() {
		return studentGradeInfoList;
	}

	public void setStudentGradeInfoList(
			List<StudentGradeInfo> studentGradeInfoList) {
		this.studentGradeInfoList = studentGradeInfoList;
	}
    
}
