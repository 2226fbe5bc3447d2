/*
 * Serializable holder that pairs a TraineeStudent with a master id and a stage id so the three can
 * be passed around as one object; the accessors only store and return the fields, with no checks
 * or defaults.
 */
package com.brabeno.app.activity.TraineeManage.model;

import java.io.Serializable;

public class MasterAddStudent implements Serializable{

	private TraineeStudent traineeStudent;
	
	private String masterId;
	private String stageId;

	
	public TraineeStudent getTraineeStudent() {
		return traineeStudent;
	}
	public void setTraineeStudent(TraineeStudent traineeStudent) {
		this.traineeStudent = traineeStudent;
	}
	public String getMasterId() {
		return masterId;
	}
	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}
	public String getStageId() {
		return stageId;
	}
	public void setStageId(String stageId) {
		this.stageId = stageId;
	}
	
	
}
