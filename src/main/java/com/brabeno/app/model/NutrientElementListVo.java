/*
 * Wraps a list of NutrientElement. The list reference is stored and returned as given, and is null
 * until set.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class NutrientElementListVo implements Serializable {

	private List<NutrientElement> list;

	public List<NutrientElement> getList() {
		return list;
	}

	public void setList(List<NutrientElement> list) {
		this.list = list;
	}
}
