/*
 * Connects the activity's view fields to its inflated layout and wires its click handlers. bind
 * looks up each view by resource id through the Finder and casts it to the field's declared type.
 * For the start time, end time and search layout views it also installs a listener that forwards
 * to onViewClicked. unbind sets every field that bind assigned back to null.
 */
package com.brabeno.app.activity.CollegeApartment.myApartment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * Generic over the activity type, so the same binding code can serve the activity or a subclass of
 * it.
 */
public class NenghaoHistoryDataActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.myApartment.NenghaoHistoryDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found in source, so
    // every id used here must exist in the layout; castView then converts the view to the field's
    // type, here TextView.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'");
    target.titleLay = finder.castView(view, R.id.title_lay, "field 'titleLay'");
    // titleline is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the platform ids android.R.id.tabs and android.R.id.tabcontent,
    // which TabHost.setup() looks up inside the host, so the layout must use exactly those ids.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // debounced, so a fast double tap reaches onViewClicked once; that handler tells the three
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // querySearch is bound only as a field; the click handler is attached to querySearchLayout
    // instead.
    view = finder.findRequiredView(source, R.id.query_search, "field 'querySearch'");
    target.querySearch = finder.castView(view, R.id.query_search, "field 'querySearch'");
    view = finder.findRequiredView(source, R.id.query_search_layout, "field 'querySearchLayout' and method 'onViewClicked'");
    target.querySearchLayout = finder.castView(view, R.id.query_search_layout, "field 'querySearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
    view = finder.findRequiredView(source, R.id.list_title, "field 'listTitle'");
    target.listTitle = finder.castView(view, R.id.list_title, "field 'listTitle'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabhost, "field 'tabHost'");
  }

  /**
   * Clears the same set of fields bind assigned, so the activity keeps no view references
   * afterwards; the click listeners remain set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.titleLay = null;
    target.titleline = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.querySearch = null;
    target.querySearchLayout = null;
    target.timeLayout = null;
    target.listTitle = null;
    target.listView1 = null;
    target.listView2 = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
