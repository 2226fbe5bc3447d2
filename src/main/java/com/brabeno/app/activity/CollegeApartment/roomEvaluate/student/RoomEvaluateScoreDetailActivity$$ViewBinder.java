/*
 * Binds the score-detail screen's views to the fields of RoomEvaluateScoreDetailActivity and wires
 * its two clickable views, history_score and tv_current_date, to the activity's onViewClicked.
 * bind fills every field from the layout passed as source, and unbind sets the same fields back to
 * null, so the fields are usable only between the two calls.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.student;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RoomEvaluateScoreDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomEvaluate.student.RoomEvaluateScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which makes ButterKnife throw with the quoted
   * description if the id is absent from the layout, so a renamed id fails at bind time rather
   * than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.history_score, "field 'historyScore' and method 'onViewClicked'");
    target.historyScore = finder.castView(view, R.id.history_score, "field 'historyScore'");
    // The debouncing listener drops a second click that arrives before the first is handled, then
    // passes the clicked view on, so onViewClicked can switch on its id to tell the two views
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_date, "field 'tvCurrentDate' and method 'onViewClicked'");
    target.tvCurrentDate = finder.castView(view, R.id.tv_current_date, "field 'tvCurrentDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_score, "field 'tvMainScore'");
    target.tvMainScore = finder.castView(view, R.id.tv_main_score, "field 'tvMainScore'");
    view = finder.findRequiredView(source, R.id.tv_today_rank, "field 'tvTodayRank'");
    target.tvTodayRank = finder.castView(view, R.id.tv_today_rank, "field 'tvTodayRank'");
    view = finder.findRequiredView(source, R.id.evaluate_items_layout, "field 'evaluateItemsLayout'");
    target.evaluateItemsLayout = finder.castView(view, R.id.evaluate_items_layout, "field 'evaluateItemsLayout'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.historyScore = null;
    target.tvCurrentDate = null;
    target.tvMainScore = null;
    target.tvTodayRank = null;
    target.evaluateItemsLayout = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
