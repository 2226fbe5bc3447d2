/*
 * Describes a calendar position by year, month, day, weekday and a maximum day number, plus three
 * int arrays named finished, unFinished and exCeption.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiaryCalendarItem implements Serializable {

	/**
	 * The array setters store the caller's array and the getters return that same array, so a
	 * later write through either reference changes this object. An array that was never set is
	 * null, not empty.
	 */
	private int[] exCeption;
	private int[] finished;
	private int tday;
	private int tdayOfWeek;
	private int tmaxDayNum;
	private int tmonth;
	private int tyear;
	private int[] unFinished;

	public int[] getExCeption() {
		return exCeption;
	}

	public void setExCeption(int[] exCeption) {
		this.exCeption = exCeption;
	}

	public int[] getFinished() {
		return finished;
	}

	public void setFinished(int[] finished) {
		this.finished = finished;
	}

	public int getTday() {
		return tday;
	}

	public void setTday(int tday) {
		this.tday = tday;
	}

	public int getTdayOfWeek() {
		return tdayOfWeek;
	}

	public void setTdayOfWeek(int tdayOfWeek) {
		this.tdayOfWeek = tdayOfWeek;
	}

	public int getTmaxDayNum() {
		return tmaxDayNum;
	}

	public void setTmaxDayNum(int tmaxDayNum) {
		this.tmaxDayNum = tmaxDayNum;
	}

	public int getTmonth() {
		return tmonth;
	}

	public void setTmonth(int tmonth) {
		this.tmonth = tmonth;
	}

	public int getTyear() {
		return tyear;
	}

	public void setTyear(int tyear) {
		this.tyear = tyear;
	}

	public int[] getUnFinished() {
		return unFinished;
	}

	public void setUnFinished(int[] unFinished) {
		this.unFinished = unFinished;
	}
}
