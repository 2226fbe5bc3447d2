/*
 * Describes an evaluation item linked to a college id, with a name, a score, a standard text and a
 * weight, all held in plain fields.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class EvaluateProjectSetting implements Serializable {

	private String id;
	private String collegeId;
	private String name;
	/**
	 * Primitive, so it reads 0 until set.
	 */
	private int score;
	private String standard;
	/**
	 * A boxed Integer, so unlike score it can be null; unboxing that null throws
	 * NullPointerException.
	 */
	private Integer weight;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCollegeId() {
		return collegeId;
	}

	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}
}
