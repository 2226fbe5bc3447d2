/*
 * Copies the views of the door access list screen into the activity's annotated fields, and clears
 * those fields again. bind looks up each id in source through the finder and casts the view into
 * the matching field of target. unbind sets every one of those fields back to null, so the pair
 * must be called in that order for each binding.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * T is the activity or a subclass of it. ButterKnife locates this binder by the $$ViewBinder
 * suffix on the class name when the activity calls ButterKnife.bind(this), after setContentView
 * has inflated the layout.
 */
public class DoorIOSearchListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.doorLockWater.DoorIOSearchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every field. Each pair of lines first finds the view by id and
    // then casts it into the target field. The quoted field description is only used in the error
    // message when a lookup or cast fails.
    View view;
    // R in this file is io.rong.imkit.R, so only titleTxt takes its id from there. App ids are
    // written as com.brabeno.app.R and framework ids as android.R. findRequiredView throws when a
    // view is missing, so each id must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_search_start_time, "field 'tvSearchStartTime'");
    target.tvSearchStartTime = finder.castView(view, com.brabeno.app.R.id.tv_search_start_time, "field 'tvSearchStartTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_search_end_time, "field 'tvSearchEndTime'");
    target.tvSearchEndTime = finder.castView(view, com.brabeno.app.R.id.tv_search_end_time, "field 'tvSearchEndTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_search_condition, "field 'tvSearchCondition'");
    target.tvSearchCondition = finder.castView(view, com.brabeno.app.R.id.tv_search_condition, "field 'tvSearchCondition'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.time_lay, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, com.brabeno.app.R.id.time_lay, "field 'timeLayout'");
    // tabs and tabcontent use the framework ids because TabHost.setup finds its tab widget and its
    // content frame by exactly these two ids.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, com.brabeno.app.R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, com.brabeno.app.R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView3, "field 'listView3'");
    target.listView3 = finder.castView(view, com.brabeno.app.R.id.listView3, "field 'listView3'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
  }

  /**
   * Drops every reference that bind stored, so the activity no longer holds its view tree. After
   * this call, any of these fields used before the next bind throws a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rlTitle = null;
    target.tvSearchStartTime = null;
    target.tvSearchEndTime = null;
    target.tvSearchCondition = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.linearLayout1 = null;
    target.timeLayout = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.listView3 = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
