package com.brabeno.app.model;

import android.widget.Adapter;

public class Category {

	private String id;
	private Adapter adapter;
	private String name;
	private String title;

	public Category(String title, Adapter adapter) {
		this.title = title;
		this.adapter = adapter;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
