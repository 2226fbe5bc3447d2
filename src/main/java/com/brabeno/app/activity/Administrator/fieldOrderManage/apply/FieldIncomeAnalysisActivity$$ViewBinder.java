/*
 * Looks up each view that FieldIncomeAnalysisActivity marks with @Bind in a given source, casts it
 * to the field's declared type and stores it on the target, then wires the four views named in
 * @OnClick to the target's onViewClicked. bind must run after the layout holding these ids is in
 * place, because every lookup is required and fails otherwise. unbind clears the same fields
 * again. The description strings passed to each lookup only name the field or method for error
 * messages.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * Generic over T so the same binder serves the activity or a subclass of it; every field write
 * goes through the target parameter, so these fields must be reachable from this package.
 */
public class FieldIncomeAnalysisActivity$$ViewBinder<T extends FieldIncomeAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source instead of returning null, using
    // the description string in its message; view is kept so the listener can be attached after
    // the cast.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // Each click first passes through ButterKnife's debouncing, which drops a second click posted
    // before the first has been handled, then reaches onViewClicked with the clicked view, where
    // its id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The unqualified R here is the imported io.rong.imkit.R, which matches the id named in the
    // activity's annotation. The ids bound after titleTxt are qualified with the app's own R.
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    // The start date, end date and search views are wired the same way, so all four clickable
    // views share one handler and differ only by id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five tab buttons, the layout and the lists are bound without listeners; the activity
    // attaches its own tab click listeners after binding.
    target.tvTab1 = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'"), com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab2 = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'"), com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab3 = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'"), com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab4 = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_4, "field 'tvTab4'"), com.brabeno.app.R.id.tv_tab_4, "field 'tvTab4'");
    target.tvTab5 = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_5, "field 'tvTab5'"), com.brabeno.app.R.id.tv_tab_5, "field 'tvTab5'");
    target.linearLayout1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'"), com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use framework ids, which a TabHost looks up under exactly those ids when
    // it is set up.
    target.tabs = (TabWidget) finder.castView((View) finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
    target.listView1 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listView1, "field 'listView1'"), com.brabeno.app.R.id.listView1, "field 'listView1'");
    target.listView2 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listView2, "field 'listView2'"), com.brabeno.app.R.id.listView2, "field 'listView2'");
    target.listView3 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listView3, "field 'listView3'"), com.brabeno.app.R.id.listView3, "field 'listView3'");
    target.listView4 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listView4, "field 'listView4'"), com.brabeno.app.R.id.listView4, "field 'listView4'");
    target.listView5 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listView5, "field 'listView5'"), com.brabeno.app.R.id.listView5, "field 'listView5'");
    target.tabcontent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
    target.tabHost = (TabHost) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tabhost, "field 'tabHost'"), com.brabeno.app.R.id.tabhost, "field 'tabHost'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views
    // themselves.
    target.leftButton = null;
    target.titleTxt = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnDoSearch = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.tvTab5 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.listView3 = null;
    target.listView4 = null;
    target.listView5 = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
