/*
 * Pairs a diary date String with an int status; an unset status reads 0, so 0 cannot be told apart
 * from an absent value.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DiaryStatus implements Serializable {

	private String diaryDate;
	private int status;

	public String getDiaryDate() {
		return diaryDate;
	}

	public void setDiaryDate(String diaryDate) {
		this.diaryDate = diaryDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
