/*
 * Looks up each required view by id in the source, casts it and stores it in the matching field of
 * the target activity. Five of the views (the two date fields and three radio buttons) also get a
 * click listener that forwards to the target's onViewClicked, so one method receives clicks from
 * all of them. bind must run before the activity touches any of these fields. unbind sets all ten
 * fields back to null so the target no longer holds the views.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MyIncomeRecordListActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.MyIncomeRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each clickable view, so the instance that is cast into a field is
    // the same one that gets the listener.
    View view;
    // findRequiredView fails with an error if the id is missing from the layout; the description
    // string names the field for that message.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.titleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Radio button clicks go to the same onViewClicked as the date fields; the target tells them
    // apart by view id.
    view = (View) finder.findRequiredView(source, R.id.rb_year, "field 'rbYear' and method 'onViewClicked'");
    target.rbYear = (RadioButton) finder.castView(view, R.id.rb_year, "field 'rbYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_month, "field 'rbMonth' and method 'onViewClicked'");
    target.rbMonth = (RadioButton) finder.castView(view, R.id.rb_month, "field 'rbMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_today, "field 'rbToday' and method 'onViewClicked'");
    target.rbToday = (RadioButton) finder.castView(view, R.id.rb_today, "field 'rbToday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayCnt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_cnt, "field 'tvPayCnt'"), R.id.tv_pay_cnt, "field 'tvPayCnt'");
    target.tvTotalIncome = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome'"), R.id.tv_total_income, "field 'tvTotalIncome'");
    target.listView = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.titleLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rbYear = null;
    target.rbMonth = null;
    target.rbToday = null;
    target.tvPayCnt = null;
    target.tvTotalIncome = null;
    target.listView = null;
  }
}
