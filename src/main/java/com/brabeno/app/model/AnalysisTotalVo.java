/*
 * Serializable wrapper holding a list of AnalysisVo rows and one separate AnalysisVo total.
 * Nothing here computes the total from the rows.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class AnalysisTotalVo implements Serializable {

	private List<AnalysisVo> data;
	private AnalysisVo total;

	public List<AnalysisVo> getData() {
		return data;
	}

	public void setData(List<AnalysisVo> data) {
		this.data = data;
	}

	public AnalysisVo getTotal() {
		return total;
	}

	public void setTotal(AnalysisVo total) {
		this.total = total;
	}
}
