/*
 * Pairs a cardId with a reduce amount held as a primitive double, so an unset reduction reads 0.0.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class DishesCard implements Serializable {

	private String cardId;
	private double reduce;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public double getReduce() {
		return reduce;
	}

	public void setReduce(double reduce) {
		this.reduce = reduce;
	}
}
