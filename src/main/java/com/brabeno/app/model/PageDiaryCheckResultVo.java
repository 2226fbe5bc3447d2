/*
 * Serializable wrapper around one list of DiaryReceiveDate items, null until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class PageDiaryCheckResultVo implements Serializable {

	private List<DiaryReceiveDate> list;

	public List<DiaryReceiveDate> getList() {
		return list;
	}

	public void setList(List<DiaryReceiveDate> list) {
		this.list = list;
	}
}
