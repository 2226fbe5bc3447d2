/*
 * Connects four view fields of the wait-archive list activity to views found in a layout source:
 * bind looks each one up by id as a required view and casts it to the field's declared type, and
 * unbind sets the same fields back to null.
 */
package com.brabeno.app.activity.workflow;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class WorkFlowWaitArchiveListActivity$$ViewBinder<T extends WorkFlowWaitArchiveListActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * The field description passed to findRequiredView and castView names the field in the error
	 * raised when a view is missing or has the wrong type.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'"), com.brabeno.app.R.id.leftButton, "field 'leftButton'");
		// This id is resolved through the imported R class, while the other fields use
		// com.brabeno.app.R explicitly.
		target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
		target.right_Button = (ImageButton) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'"), com.brabeno.app.R.id.right_button, "field 'right_Button'");
		// The list is cast to XSwipeMenuListView, so the layout's view with this id must be that
		// widget or one of its subclasses.
		target.listview = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'"), com.brabeno.app.R.id.listview, "field 'listview'");
	}

	@Override
	public void unbind(T target) {
		// After unbinding, bind must run again before any of these fields are used.
		target.leftButton = null;
		target.titleTxt = null;
		target.right_Button = null;
		target.listview = null;
	}

}
