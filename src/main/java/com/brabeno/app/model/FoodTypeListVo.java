/*
 * Wraps one list of FoodType; the getter hands back the stored list itself, not a copy.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FoodTypeListVo implements Serializable {

	private List<FoodType> list;

	public List<FoodType> getList() {
		return list;
	}

	public void setList(List<FoodType> list) {
		this.list = list;
	}
}
