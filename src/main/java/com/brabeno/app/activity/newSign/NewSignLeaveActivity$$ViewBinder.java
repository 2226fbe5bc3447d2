/*
 * Wires the nine view fields of NewSignLeaveActivity to views found in the given source and clears
 * them again on unbind. For each field, bind looks the id up with ButterKnife's Finder and casts
 * the view to the field's declared type. unbind nulls the same fields, so bind must run after the
 * layout is set and before the target touches any field.
 */
package com.brabeno.app.activity.newSign;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * The type parameter lets one binder serve NewSignLeaveActivity or any subclass, since every
 * assignment goes through the target's package-visible fields.
 */
public class NewSignLeaveActivity$$ViewBinder<T extends com.brabeno.app.activity.newSign.NewSignLeaveActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each field takes two steps with one shared local: findRequiredView fails with the quoted
	 * field description if the id is absent, then castView converts the view to the field's type.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, com.brabeno.app.R.id.leftBtn, "field 'leftButton'");
		target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftBtn, "field 'leftButton'");
		// titleTxt is the only id resolved through the imported R class; every other id is
		// qualified with the app's own R.
		view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
		target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
		target.right_text = (TextView) finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_reason, "field 'tv_reason'");
		target.tv_reason = (EditText) finder.castView(view, com.brabeno.app.R.id.tv_reason, "field 'tv_reason'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_starttime, "field 'tv_starttime'");
		target.tv_starttime = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_starttime, "field 'tv_starttime'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_endtime, "field 'tv_endtime'");
		target.tv_endtime = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_endtime, "field 'tv_endtime'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_time_long, "field 'tv_time_long'");
		target.tv_time_long = (EditText) finder.castView(view, com.brabeno.app.R.id.tv_time_long, "field 'tv_time_long'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_address, "field 'tv_address'");
		target.tv_address = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_address, "field 'tv_address'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_commit, "field 'tv_commit'");
		target.tv_commit = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_commit, "field 'tv_commit'");
	}

	/**
	 * Clears every field that bind assigned, in the same order, so the target stops holding
	 * references to the views.
	 */
	@Override
	public void unbind(T target) {
		target.leftButton = null;
		target.titleTxt = null;
		target.right_text = null;
		target.tv_reason = null;
		target.tv_starttime = null;
		target.tv_endtime = null;
		target.tv_time_long = null;
		target.tv_address = null;
		target.tv_commit = null;
	}
}
