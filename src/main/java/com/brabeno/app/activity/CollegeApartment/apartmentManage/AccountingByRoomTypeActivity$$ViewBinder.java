/*
 * Connects the views of an AccountingByRoomTypeActivity layout to that activity's fields: bind
 * looks up each required view by id, casts it to the field's type and stores it, and unbind clears
 * the same four fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class AccountingByRoomTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.AccountingByRoomTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from the source, using the quoted field name in
   * its message; castView then checks that the view fits the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_chart, "field 'btnChart' and method 'onViewClicked'");
    target.btnChart = finder.castView(view, R.id.btn_chart, "field 'btnChart'");
    // The debouncing listener passes a click on btn_chart to onViewClicked, ignoring rapid
    // repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays attached to the
   * view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnChart = null;
    target.rlTitle = null;
    target.listView = null;
  }
}
