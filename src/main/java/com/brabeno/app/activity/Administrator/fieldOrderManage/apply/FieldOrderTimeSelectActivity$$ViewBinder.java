/*
 * Connects the time-select screen's seventeen layout views to its fields and sends clicks on
 * eleven of them to one handler. bind looks up each view by id in source, casts it to the field's
 * type and stores it on target. For the three week-navigation buttons, the seven weekday tabs and
 * the submit button, bind also installs a listener that passes the clicked view to
 * target.onViewClicked, which tells them apart by id. unbind clears the same seventeen fields so
 * the screen no longer holds its views, and bind must run before any of those fields is read.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * T is bounded to the activity so its package-private view fields and onViewClicked can be written
 * and called directly.
 */
public class FieldOrderTimeSelectActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.fieldOrderManage.apply.FieldOrderTimeSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with an error naming the description text when source has no view
    // with this id. A layout missing any of these ids therefore stops binding at that point rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView checks the found view against the field's declared type, and the description string
    // appears only in the error message if that check fails.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_year_month, "field 'tvYearMonth'");
    target.tvYearMonth = finder.castView(view, R.id.tv_year_month, "field 'tvYearMonth'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_weekday, "field 'tvWeekday'");
    target.tvWeekday = finder.castView(view, R.id.tv_weekday, "field 'tvWeekday'");
    view = finder.findRequiredView(source, R.id.btn_former_week, "field 'btnFormerWeek' and method 'onViewClicked'");
    target.btnFormerWeek = finder.castView(view, R.id.btn_former_week, "field 'btnFormerWeek'");
    // DebouncingOnClickListener drops further clicks until the main thread posts its next frame
    // after an accepted click, so near-simultaneous taps are handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eleven listeners call this same method, and the switch on the view id inside
        // onViewClicked decides what each click does.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_now_week, "field 'btnNowWeek' and method 'onViewClicked'");
    target.btnNowWeek = finder.castView(view, R.id.btn_now_week, "field 'btnNowWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_latter_week, "field 'btnLatterWeek' and method 'onViewClicked'");
    target.btnLatterWeek = finder.castView(view, R.id.btn_latter_week, "field 'btnLatterWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week_range, "field 'tvWeekRange'");
    target.tvWeekRange = finder.castView(view, R.id.tv_week_range, "field 'tvWeekRange'");
    // The weekday tabs are clickable as well, but the date each one stands for is stored in its
    // tag later by the activity, not here.
    view = finder.findRequiredView(source, R.id.tv_week1, "field 'tvWeek1' and method 'onViewClicked'");
    target.tvWeek1 = finder.castView(view, R.id.tv_week1, "field 'tvWeek1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week2, "field 'tvWeek2' and method 'onViewClicked'");
    target.tvWeek2 = finder.castView(view, R.id.tv_week2, "field 'tvWeek2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week3, "field 'tvWeek3' and method 'onViewClicked'");
    target.tvWeek3 = finder.castView(view, R.id.tv_week3, "field 'tvWeek3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week4, "field 'tvWeek4' and method 'onViewClicked'");
    target.tvWeek4 = finder.castView(view, R.id.tv_week4, "field 'tvWeek4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week5, "field 'tvWeek5' and method 'onViewClicked'");
    target.tvWeek5 = finder.castView(view, R.id.tv_week5, "field 'tvWeek5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week6, "field 'tvWeek6' and method 'onViewClicked'");
    target.tvWeek6 = finder.castView(view, R.id.tv_week6, "field 'tvWeek6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week7, "field 'tvWeek7' and method 'onViewClicked'");
    target.tvWeek7 = finder.castView(view, R.id.tv_week7, "field 'tvWeek7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list view gets no listener here, because its rows handle their own checkbox clicks
    // through the activity's adapter.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_submit_select, "field 'btnSubmitSelect' and method 'onViewClicked'");
    target.btnSubmitSelect = finder.castView(view, R.id.btn_submit_select, "field 'btnSubmitSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views themselves.
    target.tvTitle = null;
    target.tvYearMonth = null;
    target.tvDay = null;
    target.tvWeekday = null;
    target.btnFormerWeek = null;
    target.btnNowWeek = null;
    target.btnLatterWeek = null;
    target.tvWeekRange = null;
    target.tvWeek1 = null;
    target.tvWeek2 = null;
    target.tvWeek3 = null;
    target.tvWeek4 = null;
    target.tvWeek5 = null;
    target.tvWeek6 = null;
    target.tvWeek7 = null;
    target.listView = null;
    target.btnSubmitSelect = null;
  }
}
