/*
 * Binds the add-or-edit project screen's views to a TraineeProjectAddActivity. bind looks up each
 * required view by id, casts it into the matching field, and sends clicks on the back button and
 * the right-hand text to the activity's single onViewClicked. unbind clears the same five fields.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class TraineeProjectAddActivity$$ViewBinder<T extends TraineeProjectAddActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description if the layout lacks this id, so the
		// layout and these ids must stay in step.
		view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton,
				"field 'leftButton' and method 'onViewClicked'");
		target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton,
				"field 'leftButton'");
		// ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
		// first has been handled, so a fast double tap does not submit or finish twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The R used here is the imported io.rong.imkit.R, matching the @Bind id on the activity's
		// titleTxt field, while every other id comes from com.brabeno.app.R.
		target.titleTxt = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.titleTxt,
						"field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
		view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.rightText,
				"field 'rightText' and method 'onViewClicked'");
		target.rightText = (TextView) finder.castView(view, com.brabeno.app.R.id.rightText,
				"field 'rightText'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.etName = (EditText) finder.castView(
				(View) finder.findRequiredView(source, com.brabeno.app.R.id.et_name,
						"field 'etName'"), com.brabeno.app.R.id.et_name, "field 'etName'");
		target.tbIfOpen = (ToggleButton) finder.castView(
				(View) finder.findRequiredView(source, com.brabeno.app.R.id.tb_if_open,
						"field 'tbIfOpen'"), com.brabeno.app.R.id.tb_if_open, "field 'tbIfOpen'");
	}

	/**
	 * Only the field references are cleared; the click listeners set in bind stay attached to the
	 * views.
	 */
	@Override
	public void unbind(T target) {
		target.leftButton = null;
		target.titleTxt = null;
		target.rightText = null;
		target.etName = null;
		target.tbIfOpen = null;
	}
}
