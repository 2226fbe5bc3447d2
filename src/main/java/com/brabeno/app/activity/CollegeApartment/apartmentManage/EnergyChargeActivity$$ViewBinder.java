/*
 * Binds the views of the energy charge screen onto the fields of an EnergyChargeActivity and sends
 * clicks on six of them to its onViewClicked method. bind looks up each view by resource id in the
 * given source, casts it to the field's type and stores it on the target. unbind clears the same
 * fields. Every lookup is required, so bind can only succeed once the layout holding all these ids
 * has been set on the source.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type bound lets the binder write the activity's package-private fields directly, which works
 * because both classes sit in the same package.
 */
public class EnergyChargeActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.EnergyChargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the field in the error that findRequiredView raises when
    // the id is missing from the layout. castView uses it the same way when the view has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_time_period, "field 'tvTimePeriod'");
    target.tvTimePeriod = (TextView) finder.castView(view, R.id.tv_time_period, "field 'tvTimePeriod'");
    // This description names both the field and the method because this view is also wired for
    // clicks just below.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = (ImageButton) finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // Clicks go through a debouncing listener, so rapid repeated taps arrive as one call. Every
    // clickable view here funnels into the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cal_print_btn, "field 'calPrintBtn'");
    target.calPrintBtn = (TextView) finder.castView(view, R.id.cal_print_btn, "field 'calPrintBtn'");
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    // titleline is kept as a plain View, so no cast is needed.
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.btn_switch_list_type, "field 'btnSwitchListType' and method 'onViewClicked'");
    target.btnSwitchListType = (TextView) finder.castView(view, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = (Button) finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = (Button) finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = (LinearLayout) finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the platform ids that TabHost.setup() expects to find inside the tab
    // host bound further down.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = (TabWidget) finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    // Both lists use the same custom list type, which gives the activity its pull-to-refresh and
    // load-more callbacks.
    target.listView1 = (XSwipeMenuListView) finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = (XSwipeMenuListView) finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = (FrameLayout) finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = (TabHost) finder.castView(view, R.id.tabhost, "field 'tabHost'");
    // The two date fields are clickable so that the activity can open a date picker on them.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_room_num, "field 'etRoomNum'");
    target.etRoomNum = (EditText) finder.castView(view, R.id.et_room_num, "field 'etRoomNum'");
    view = finder.findRequiredView(source, R.id.et_dev_num, "field 'etDevNum'");
    target.etDevNum = (EditText) finder.castView(view, R.id.et_dev_num, "field 'etDevNum'");
    // The search button shares onViewClicked with the other five clickable views. The activity
    // picks its action by view id.
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = (Button) finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = (LinearLayout) finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.btn_show_table, "field 'btnShowTable' and method 'onViewClicked'");
    target.btnShowTable = (TextView) finder.castView(view, R.id.btn_show_table, "field 'btnShowTable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.tvTimePeriod = null;
    target.btnSearch = null;
    target.calPrintBtn = null;
    target.titleline = null;
    target.btnSwitchListType = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etRoomNum = null;
    target.etDevNum = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
    target.btnShowTable = null;
  }
}
