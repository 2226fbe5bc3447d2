/*
 * Serializable model for one selectable tag: an int id and title, a checked flag, an optional
 * titleId, and int resource ids and sizes for its background, text color and left and right
 * drawables. It only stores values; whatever reads it decides how they are drawn. The fixed
 * serialVersionUID keeps serialized copies compatible when fields change.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class Tag implements Serializable{
	/**
	 * Explicit version id, so Java does not compute a new one whenever fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = 2684657309332033242L;
	public Tag(){}
	/**
	 * Sets only id and title; every resource id, mWidth and textSize stay 0, isChecked false and
	 * titleId null.
	 */
	public Tag(int id, String title) {
		super();
		this.id = id;
		this.title = title;
	}
    private int backgroundResId;
	private int textColorResId;
    
	private int id;
	private String title;
	private boolean isChecked;
    private int leftDrawableResId;
    private int rightDrawableResId;
    /**
     * Defaults to 0; nothing in this class stops a negative width.
     */
    private int mWidth = 0; // 可以给定宽度
    private int textSize = 0;
    private String titleId; // tag一级目录
    
    
	public int getBackgroundResId() {
		return backgroundResId;
	}
	public int getId() {
		return id;
	}
	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}
	public int getRightDrawableResId() {
		return rightDrawableResId;
	}
	public String getTitle() {
		return title;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}
	
	public int getTextColorResId() {
		return textColorResId;
	}
	public void setTextColorResId(int textColorResId) {
		this.textColorResId = textColorResId;
	}
	/**
	 * The parameter shares its name with the field, so the this. prefix is required to assign the
	 * field.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}
	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getmWidth() {
		return mWidth;
	}
	public void setmWidth(int mWidth) {
		this.mWidth = mWidth;
	}
	public int getTextSize() {
		return textSize;
	}
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	public String getTitleId() {
		return titleId;
	}
	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}
	
	
}
