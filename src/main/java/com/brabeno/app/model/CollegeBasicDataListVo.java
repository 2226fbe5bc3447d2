/*
 * Wraps a list of CollegeBasicData entries; the getter returns the stored list itself, which is
 * null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class CollegeBasicDataListVo implements Serializable {

	private List<CollegeBasicData> datas;

	public List<CollegeBasicData> getDatas() {
		return datas;
	}

	public void setDatas(List<CollegeBasicData> datas) {
		this.datas = datas;
	}
}
