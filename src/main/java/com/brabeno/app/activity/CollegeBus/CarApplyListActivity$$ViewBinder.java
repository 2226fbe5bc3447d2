/*
 * Copies the nine views of the car apply list screen into the matching fields of
 * CarApplyListActivity, and later clears them. bind resolves each id against the source through
 * the ButterKnife finder, and unbind sets the same nine fields back to null, so the two methods
 * must change together whenever a bound field is added or removed.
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

public class CarApplyListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarApplyListActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * findRequiredView fails with the given field description when the id is absent from the
	 * layout, and castView reports the same description if the view has the wrong type. The tabs
	 * and tabcontent ids come from android.R because a TabHost looks up its children by those
	 * stock ids.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.tvTab1 = (RadioButton) finder.castView((View) finder.findRequiredView(
				source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
		target.tvTab2 = (RadioButton) finder.castView((View) finder.findRequiredView(
				source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
		target.tvTab3 = (RadioButton) finder.castView((View) finder.findRequiredView(
				source, R.id.tv_tab_3, "field 'tvTab3'"), R.id.tv_tab_3, "field 'tvTab3'");
		target.tabs = (TabWidget) finder.castView((View) finder.findRequiredView(
				source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
		target.listView1 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(
				source, R.id.listView1, "field 'listView1'"), R.id.listView1, "field 'listView1'");
		target.listView2 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(
				source, R.id.listView2, "field 'listView2'"), R.id.listView2, "field 'listView2'");
		target.listView3 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(
				source, R.id.listView3, "field 'listView3'"), R.id.listView3, "field 'listView3'");
		target.tabcontent = (FrameLayout) finder.castView((View) finder.findRequiredView(
				source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
		target.tabhost = (TabHost) finder.castView((View) finder.findRequiredView(
				source, R.id.tabhost, "field 'tabhost'"), R.id.tabhost, "field 'tabhost'");
	}

	/**
	 * These direct field writes, like those in bind, work only because the activity's fields are
	 * package-private and this class shares its package.
	 */
	@Override
	public void unbind(T target) {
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
