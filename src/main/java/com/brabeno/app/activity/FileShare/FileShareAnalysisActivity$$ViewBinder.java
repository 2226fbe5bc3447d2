/*
 * Finds each required view of the analysis screen in the given source, casts it to its field type
 * and stores it on the target activity, then clears the same ten fields on unbind. Each lookup
 * carries a field description, so a layout missing one of these ids fails during bind rather than
 * later through a null field. bind has to run before the activity touches these views, and after
 * unbind every one of them is null again.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * T is bounded by the analysis activity so these assignments can write its package-visible view
 * fields directly.
 */
public class FileShareAnalysisActivity$$ViewBinder<T extends FileShareAnalysisActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each id is passed twice, once to find the view and once to castView, so a view of the
		// wrong type is reported against that id and field.
		target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.left, "field 'leftButton'"), com.brabeno.app.R.id.left, "field 'leftButton'");
		// This id is resolved through io.rong.imkit.R, while every other id here uses
		// com.brabeno.app.R.
		target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
		target.tv_title2 = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_title2, "field 'tv_title2'"), com.brabeno.app.R.id.tv_title2, "field 'tv_title2'");
		target.right_text = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'"), com.brabeno.app.R.id.right_text, "field 'right_text'");
		target.tv_start_time2 = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_start_time2, "field 'tv_start_time2'"), com.brabeno.app.R.id.tv_start_time2, "field 'tv_start_time2'");
		target.tv_end_time2 = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_end_time2, "field 'tv_end_time2'"), com.brabeno.app.R.id.tv_end_time2, "field 'tv_end_time2'");
		target.ll1_header__layout=(LinearLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.ll1_header__layout, "field 'll1_header__layout'"), com.brabeno.app.R.id.ll1_header__layout, "field 'll1_header__layout'");
		target.listview1=(XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'"), com.brabeno.app.R.id.listview1, "field 'listview1'");
		target.ll2_header__layout=(LinearLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.ll2_header__layout, "field 'll2_header__layout'"), com.brabeno.app.R.id.ll2_header__layout, "field 'll2_header__layout'");
		target.listview2=(XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'"), com.brabeno.app.R.id.listview2, "field 'listview2'");
	}

	@Override
	public void unbind(T target) {
		// Dropping the references lets the views go with their layout; the target must not read
		// these fields after this call.
		target.leftButton = null;
		target.titleTxt = null;
		target.tv_title2 = null;
		target.right_text = null;
		target.tv_start_time2 = null;
		target.tv_end_time2 = null;
		target.ll1_header__layout=null;
		target.listview1=null;
		target.ll2_header__layout=null;
		target.listview2=null;
	}
}
