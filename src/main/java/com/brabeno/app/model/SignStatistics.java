/*
 * Holds one user's figures keyed by userId and name, with an int type. Some figures are ints
 * (early, late, normalIn, normalOut and their Total counterparts) and others are strings (goout,
 * leave, normal, normalDay, normalMin, overtime, unusual, unusualTotal).
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SignStatistics implements Serializable {

	/**
	 * Each int figure sits next to a Total counterpart; the pair are set separately and never
	 * compared or derived here.
	 */
	private int early;
	private int earlyTotal;
	/**
	 * String figures need parsing before arithmetic or ordering; e.g. compared as strings, "10"
	 * sorts before "3" because '1' precedes '3', so parse them first.
	 */
	private String goout;
	private int late;
	private int lateTotal;
	private String leave;
	private String name;
	private String normal;
	private String normalDay;
	/**
	 * normalIn and normalOut are kept apart from normal, which is a String; nothing combines them.
	 */
	private int normalIn;
	private int normalInTotal;
	private String normalMin;
	private int normalOut;
	private int normalOutTotal;
	private String overtime;
	/**
	 * Primitive int, 0 when unset; this class attaches no meaning to its values.
	 */
	private int type;
	private String unusual;
	private String unusualTotal;
	private String userId;

	public int getEarly() {
		return early;
	}

	public void setEarly(int early) {
		this.early = early;
	}

	public int getEarlyTotal() {
		return earlyTotal;
	}

	public void setEarlyTotal(int earlyTotal) {
		this.earlyTotal = earlyTotal;
	}

	public String getGoout() {
		return goout;
	}

	public void setGoout(String goout) {
		this.goout = goout;
	}

	public int getLate() {
		return late;
	}

	public void setLate(int late) {
		this.late = late;
	}

	public int getLateTotal() {
		return lateTotal;
	}

	public void setLateTotal(int lateTotal) {
		this.lateTotal = lateTotal;
	}

	public String getLeave() {
		return leave;
	}

	public void setLeave(String leave) {
		this.leave = leave;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNormal() {
		return normal;
	}

	public void setNormal(String normal) {
		this.normal = normal;
	}

	public String getNormalDay() {
		return normalDay;
	}

	public void setNormalDay(String normalDay) {
		this.normalDay = normalDay;
	}

	public int getNormalIn() {
		return normalIn;
	}

	public void setNormalIn(int normalIn) {
		this.normalIn = normalIn;
	}

	public int getNormalInTotal() {
		return normalInTotal;
	}

	public void setNormalInTotal(int normalInTotal) {
		this.normalInTotal = normalInTotal;
	}

	public String getNormalMin() {
		return normalMin;
	}

	public void setNormalMin(String normalMin) {
		this.normalMin = normalMin;
	}

	public int getNormalOut() {
		return normalOut;
	}

	public void setNormalOut(int normalOut) {
		this.normalOut = normalOut;
	}

	public int getNormalOutTotal() {
		return normalOutTotal;
	}

	public void setNormalOutTotal(int normalOutTotal) {
		this.normalOutTotal = normalOutTotal;
	}

	public String getOvertime() {
		return overtime;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUnusual() {
		return unusual;
	}

	public void setUnusual(String unusual) {
		this.unusual = unusual;
	}

	public String getUnusualTotal() {
		return unusualTotal;
	}

	public void setUnusualTotal(String unusualTotal) {
		this.unusualTotal = unusualTotal;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
