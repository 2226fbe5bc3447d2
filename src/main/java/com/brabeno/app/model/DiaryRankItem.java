/*
 * Pairs a grade with a gradeCount, both held as Strings, so counts need parsing before they are
 * summed or compared.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiaryRankItem implements Serializable {

	private String grade;
	private String gradeCount;

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getGradeCount() {
		return gradeCount;
	}

	public void setGradeCount(String gradeCount) {
		this.gradeCount = gradeCount;
	}
}
