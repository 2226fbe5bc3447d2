/*
 * Holds a list of CollegeNotice entries alongside a list of CollegeNoticeTypeCount entries, so
 * both travel in one serializable object; nothing checks that the counts match the notices.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeNoticeAndTypeCount implements Serializable {

	/**
	 * Both lists start null, and the getters and setters pass these references straight through,
	 * so editing a returned list edits this object.
	 */
	private List<CollegeNotice> collegeNoticeList;
	private List<CollegeNoticeTypeCount> collegeNoticeTypeCountList;

	public List<CollegeNotice> getCollegeNoticeList() {
		return collegeNoticeList;
	}

	public void setCollegeNoticeList(List<CollegeNotice> collegeNoticeList) {
		this.collegeNoticeList = collegeNoticeList;
	}

	public List<CollegeNoticeTypeCount> getCollegeNoticeTypeCountList() {
		return collegeNoticeTypeCountList;
	}

	public void setCollegeNoticeTypeCountList(List<CollegeNoticeTypeCount> collegeNoticeTypeCountList) {
		this.collegeNoticeTypeCountList = collegeNoticeTypeCountList;
	}
}
