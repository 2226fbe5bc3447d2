/*
 * Binds the views of the key-borrow records screen to the activity's fields. bind looks up each
 * view by id, casts it to the field's type and stores it, and four of them also get a click
 * listener that forwards to onViewClicked. unbind clears the same fields again, and bind must run
 * before any of them is used.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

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

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * Wires the activity's views and click handlers. The plain R here is io.rong.imkit.R, so only
 * titleTxt and the id names used unqualified come from it. All others are qualified as
 * com.brabeno.app.R.
 */
public class KeyBorrowMgrAllRecordActivity$$ViewBinder<T extends  KeyBorrowMgrAllRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    // The search toggle is stored as a TextView, and castView checks the view against the field's
    // type using the same description string.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, com.brabeno.app.R.id.btn_search, "field 'btnSearch'");
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled, so fast double taps reach onViewClicked once; each listener passes the tapped view,
    // which onViewClicked switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_lay, "field 'titleLay'");
    target.titleLay = finder.castView(view, com.brabeno.app.R.id.title_lay, "field 'titleLay'");
    // titleline is typed as a plain View, so the found view is stored directly with no cast.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.titleline, "field 'titleline'");
    target.titleline = view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the platform ids because TabHost.setup() looks its tab widget and
    // content frame up by exactly these ids.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    // Start and end time share onViewClicked, which tells them apart by view id and opens a date
    // picker for the tapped one.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, com.brabeno.app.R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, com.brabeno.app.R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The query button runs the date-filtered search in onViewClicked, so its listener must stay
    // bound along with the field.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.query_search, "field 'querySearch' and method 'onViewClicked'");
    target.querySearch = finder.castView(view, com.brabeno.app.R.id.query_search, "field 'querySearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = finder.castView(view, com.brabeno.app.R.id.time_layout, "field 'timeLayout'");
    // The three swipe lists and their wrapping layouts are bound in pairs, one pair per tab, and
    // the activity later gives each list its own adapter.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, com.brabeno.app.R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout1, "field 'layout1'");
    target.layout1 = finder.castView(view, com.brabeno.app.R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, com.brabeno.app.R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout2, "field 'layout2'");
    target.layout2 = finder.castView(view, com.brabeno.app.R.id.layout2, "field 'layout2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView3, "field 'listView3'");
    target.listView3 = finder.castView(view, com.brabeno.app.R.id.listView3, "field 'listView3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout3, "field 'layout3'");
    target.layout3 = finder.castView(view, com.brabeno.app.R.id.layout3, "field 'layout3'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    // tabHost is the last field bound, and the activity calls setup() on it only after all fields
    // are set.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
  }

  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.btnSearch = null;
    target.titleLay = null;
    target.titleline = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.querySearch = null;
    target.timeLayout = null;
    target.listView1 = null;
    target.layout1 = null;
    target.listView2 = null;
    target.layout2 = null;
    target.listView3 = null;
    target.layout3 = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
