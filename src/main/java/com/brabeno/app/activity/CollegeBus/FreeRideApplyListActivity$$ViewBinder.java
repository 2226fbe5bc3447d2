/*
 * Binds the nine view fields of FreeRideApplyListActivity for ButterKnife. bind looks up each view
 * by resource id in the given source, casts it to the field's declared type and stores it on the
 * target. unbind sets the same nine fields back to null. The activity's initViews relies on bind
 * having run before it touches any of these fields.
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

public class FreeRideApplyListActivity$$ViewBinder<T extends FreeRideApplyListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails on a missing id and puts the quoted field name
   * in that error, and castView checks the view against the field's type. The ids tabs and
   * tabcontent come from the platform's android.R rather than the app's R, because a TabHost looks
   * up its tab strip and content frame by those ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = (RadioButton) finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = (RadioButton) finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = (RadioButton) finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    view = (View) finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = (TabWidget) finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = (View) finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = (XSwipeMenuListView) finder.castView(view, R.id.listView1, "field 'listView1'");
    view = (View) finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = (XSwipeMenuListView) finder.castView(view, R.id.listView2, "field 'listView2'");
    view = (View) finder.findRequiredView(source, R.id.listView3, "field 'listView3'");
    target.listView3 = (XSwipeMenuListView) finder.castView(view, R.id.listView3, "field 'listView3'");
    view = (View) finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = (FrameLayout) finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = (View) finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'");
    target.tabhost = (TabHost) finder.castView(view, R.id.tabhost, "field 'tabhost'");
  }

  /**
   * Clears every reference that bind set, so the target no longer holds views after unbinding; any
   * later use of these fields meets null.
   */
  @Override public void unbind(T target) {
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
