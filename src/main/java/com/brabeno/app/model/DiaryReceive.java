/*
 * Wraps a DiarySend in a record that adds its own id, diaryId, date, type, grade, comment, read
 * flag, score time and a list of grade configurations. Each accessor only stores or returns its
 * field, so nothing keeps diaryId equal to diary.getId() or keeps the date, type and grade fields
 * in step with the embedded DiarySend.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DiaryReceive implements Serializable {

	private String id;
	private String comment;
	private String createTime;
	private DiarySend diary;
	private String diaryDate;
	private String diaryId;
	/**
	 * diaryType and isRead are primitive ints that read 0 when absent; the class defines no
	 * constants for their values.
	 */
	private int diaryType;
	private String grade;
	/**
	 * gradeConfigs is stored and returned by reference, so callers share the same list and can
	 * modify it.
	 */
	private List<GradeConfig> gradeConfigs;
	private String groupId;
	private int isRead;
	private String scoreTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public DiarySend getDiary() {
		return diary;
	}

	public void setDiary(DiarySend diary) {
		this.diary = diary;
	}

	public String getDiaryDate() {
		return diaryDate;
	}

	public void setDiaryDate(String diaryDate) {
		this.diaryDate = diaryDate;
	}

	public String getDiaryId() {
		return diaryId;
	}

	public void setDiaryId(String diaryId) {
		this.diaryId = diaryId;
	}

	public int getDiaryType() {
		return diaryType;
	}

	public void setDiaryType(int diaryType) {
		this.diaryType = diaryType;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public List<GradeConfig> getGradeConfigs() {
		return gradeConfigs;
	}

	public void setGradeConfigs(List<GradeConfig> gradeConfigs) {
		this.gradeConfigs = gradeConfigs;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getScoreTime() {
		return scoreTime;
	}

	public void setScoreTime(String scoreTime) {
		this.scoreTime = scoreTime;
	}
}
