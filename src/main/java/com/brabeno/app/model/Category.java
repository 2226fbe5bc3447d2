package com.brabeno.app.model;

import android.widget.Adapter;

/**
 * One section of a CategoryAdapter: its title and the adapter of its rows.
 */
public class Category {

	private String title;
	private Adapter adapter;

	public Category(String title, Adapter adapter) {
		this.title = title;
		this.adapter = adapter;
	}

	public String getTitle() {
		return title;
	}

	public Adapter getAdapter() {
		return adapter;
	}
}
