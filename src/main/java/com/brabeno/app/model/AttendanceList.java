/*
 * Wraps a single list of Attendance objects; the getter hands back the same list that was set, or
 * null before any set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AttendanceList implements Serializable {

	private List<Attendance> attendanceList;

	public List<Attendance> getAttendanceList() {
		return attendanceList;
	}

	public void setAttendanceList(List<Attendance> attendanceList) {
		this.attendanceList = attendanceList;
	}
}
