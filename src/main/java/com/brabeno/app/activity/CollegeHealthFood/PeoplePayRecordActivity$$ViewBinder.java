/*
 * Looks up each view that the activity's @Bind fields need in the given source and stores it in
 * the matching field of the target activity, then clears those fields again on unbind. The same
 * local view variable is reused for every lookup, and the order of the lookups does not matter
 * because each one is independent. The finder is passed in by ButterKnife, so one binder can work
 * against an activity or a view root.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class PeoplePayRecordActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.PeoplePayRecordActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each view takes two steps: findRequiredView fails with the quoted field description if the
	 * id is absent from the layout, and castView fails with the same description if the view is
	 * not of the field's type, so a layout change shows up at bind time rather than later.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton,
				"field 'leftButton'");
		target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton,
				"field 'leftButton'");

		// titleTxt is looked up by the id from io.rong.imkit.R. All other views use
		// com.brabeno.app.R.
		view = finder.findRequiredView(source, R.id.titleTxt,
				"field 'titleTxt'");
		target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt,
				"field 'titleTxt'");

		view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text,
				"field 'right_text'");
		target.right_text = (TextView) finder.castView(view, com.brabeno.app.R.id.right_text,
				"field 'right_text'");

		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_start_time2,
				"field 'tv_start_time2'");
		target.tv_start_time2 = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_start_time2,
				"field 'tv_start_time2'");

		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_end_time2,
				"field 'tv_end_time2'");
		target.tv_end_time2 = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_end_time2,
				"field 'tv_end_time2'");

		view = finder.findRequiredView(source, com.brabeno.app.R.id.et_title_search,
				"field 'mIvSearch'");
		target.mIvSearch = (EditText) finder.castView(view, com.brabeno.app.R.id.et_title_search,
				"field 'mIvSearch'");

		view = finder.findRequiredView(source, com.brabeno.app.R.id.name_tv, "field 'name_tv'");
		target.name_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.name_tv, "field 'name_tv'");

		view = finder.findRequiredView(source, com.brabeno.app.R.id.sex_tv, "field 'sex_tv'");
		target.sex_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.sex_tv, "field 'sex_tv'");

		view = finder.findRequiredView(source, com.brabeno.app.R.id.gradle_tv, "field 'gradle_tv'");
		target.gradle_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.gradle_tv,
				"field 'gradle_tv'");

		view = finder.findRequiredView(source, com.brabeno.app.R.id.card_tv, "field 'card_tv'");
		target.card_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.card_tv, "field 'card_tv'");

		view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
		target.listview1 = (XSwipeMenuListView) finder
				.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");

	}

	/**
	 * Nulls every field that bind set, so the activity no longer holds views after unbinding; any
	 * field added to bind needs a matching line here.
	 */
	@Override
	public void unbind(T target) {

		target.leftButton = null;


		target.titleTxt = null;


		target.right_text = null;


		target.tv_start_time2 = null;


		target.tv_end_time2 = null;


		target.mIvSearch = null;


		target.name_tv = null;


		target.sex_tv = null;


		target.gradle_tv = null;


		target.card_tv = null;


		target.listview1 = null;

	}
}
