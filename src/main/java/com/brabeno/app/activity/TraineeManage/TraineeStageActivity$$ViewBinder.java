/*
 * Binds the stage list screen's views to a TraineeStageActivity. bind casts six required views
 * into their fields and routes clicks on the back button and the add button to the activity's
 * onViewClicked. unbind clears all six fields.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class TraineeStageActivity$$ViewBinder<T extends TraineeStageActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// One local view variable is reused for each clickable view, so the same lookup supplies
		// both the field and the listener.
		view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton,
				"field 'leftButton' and method 'onViewClicked'");
		target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton,
				"field 'leftButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// titleTxt resolves through io.rong.imkit.R, the R imported in this file. The other ids
		// use com.brabeno.app.R explicitly.
		target.titleTxt = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.titleTxt,
						"field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
		// tvTitle2, rightText and listView are only bound; the activity sets up their behaviour
		// itself.
		target.tvTitle2 = (TextView) finder.castView(
				(View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_title2,
						"field 'tvTitle2'"), com.brabeno.app.R.id.tv_title2, "field 'tvTitle2'");
		target.rightText = (TextView) finder.castView(
				(View) finder.findRequiredView(source, com.brabeno.app.R.id.rightText,
						"field 'rightText'"), com.brabeno.app.R.id.rightText, "field 'rightText'");
		target.listView = (XSwipeMenuListView) finder.castView(
				(View) finder.findRequiredView(source, com.brabeno.app.R.id.listView,
						"field 'listView'"), com.brabeno.app.R.id.listView, "field 'listView'");
		// btn_add is stored as a TextView, so the layout element must be a TextView or a subclass
		// for castView to succeed.
		view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.btn_add,
				"field 'btnAdd' and method 'onViewClicked'");
		target.btnAdd = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	/**
	 * The listeners installed in bind are left on the views; only the activity's references are
	 * dropped.
	 */
	@Override
	public void unbind(T target) {
		target.leftButton = null;
		target.titleTxt = null;
		target.tvTitle2 = null;
		target.rightText = null;
		target.listView = null;
		target.btnAdd = null;
	}
}
