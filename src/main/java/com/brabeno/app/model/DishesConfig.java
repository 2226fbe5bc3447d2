/*
 * Groups a deadlineDay number with a list of DishesTimeInterval start and end pairs; the class
 * neither sorts the intervals nor checks them for overlap.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class DishesConfig implements Serializable {

	/**
	 * Reads 0 until it is set.
	 */
	private int deadlineDay;
	private List<DishesTimeInterval> intervals;

	public int getDeadlineDay() {
		return deadlineDay;
	}

	public void setDeadlineDay(int deadlineDay) {
		this.deadlineDay = deadlineDay;
	}

	public List<DishesTimeInterval> getIntervals() {
		return intervals;
	}

	public void setIntervals(List<DishesTimeInterval> intervals) {
		this.intervals = intervals;
	}
}
