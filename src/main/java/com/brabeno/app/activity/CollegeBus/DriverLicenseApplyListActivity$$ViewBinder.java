/*
 * Connects the fields of DriverLicenseApplyListActivity to views in its inflated layout: bind
 * looks up each view by id in the source, casts it to the field's type and stores it on the
 * target, and unbind clears the same fields. bind must run after the layout has been set, and both
 * methods work on the same nine fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class DriverLicenseApplyListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.DriverLicenseApplyListActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder,
			final T target, Object source) {
		// Each lookup is required, so a layout that lacks the id makes bind fail instead of
		// leaving the field null; the "field '...'" text names the field in that error.
		target.tvTab1 = (RadioButton) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.tv_tab_1,
						"field 'tvTab1'"),
				R.id.tv_tab_1,
				"field 'tvTab1'");
		target.tvTab2 = (RadioButton) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.tv_tab_2,
						"field 'tvTab2'"),
				R.id.tv_tab_2,
				"field 'tvTab2'");
		target.tvTab3 = (RadioButton) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.tv_tab_3,
						"field 'tvTab3'"),
				R.id.tv_tab_3,
				"field 'tvTab3'");
		// tabs and tabcontent use the platform ids android.R.id.tabs and android.R.id.tabcontent,
		// which are the ids TabHost.setup() looks for; the other views use the app's own R ids.
		target.tabs = (TabWidget) finder.castView(
				(View) finder.findRequiredView(source,
						android.R.id.tabs,
						"field 'tabs'"),
				android.R.id.tabs,
				"field 'tabs'");
		target.listView1 = (XSwipeMenuListView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.listView1,
						"field 'listView1'"),
				R.id.listView1,
				"field 'listView1'");
		target.listView2 = (XSwipeMenuListView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.listView2,
						"field 'listView2'"),
				R.id.listView2,
				"field 'listView2'");
		target.listView3 = (XSwipeMenuListView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.listView3,
						"field 'listView3'"),
				R.id.listView3,
				"field 'listView3'");
		target.tabcontent = (FrameLayout) finder.castView(
				(View) finder.findRequiredView(source,
						android.R.id.tabcontent,
						"field 'tabcontent'"),
				android.R.id.tabcontent,
				"field 'tabcontent'");
		target.tabhost = (TabHost) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.tabhost,
						"field 'tabhost'"),
				R.id.tabhost,
				"field 'tabhost'");
	}

	@Override
	public void unbind(final T target) {
		// Nulling every field drops the activity's references to its views, so none of these
		// fields may be used after this until bind runs again.
		target.tvTab1 = null;
		target.tvTab2 = null;
		target.tvTab3 = null;
		target.tabs = null;
		target.listView1 = null;
		target.listView2 = null;
		target.listView3 = null;
		target.tabcontent = null;
		target.tabhost = null;
	}
}
