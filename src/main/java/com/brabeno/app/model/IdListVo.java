/*
 * Wraps a list of id strings under the property name idList; IdsVo has the same shape but calls it
 * ids, so the two are not interchangeable wherever property names matter.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class IdListVo implements Serializable {

	private List<String> idList;

	public List<String> getIdList() {
		return idList;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}
}
