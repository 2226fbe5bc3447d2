/*
 * Connects the activity's annotated view fields to the views in its inflated layout, and wires
 * three of those views to its single click handler. bind looks up each id once, casts the view to
 * the field's declared type and stores it on the target. unbind clears the same ten fields, so the
 * activity no longer holds the views once binding ends.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class OrderSituationActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.OrderSituationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception that quotes the description string when the id is absent,
   * so every one of these ids must exist in the layout given as source. castView then checks the
   * found view against the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1' and method 'onViewClicked'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    // Both tabs and the back text share one handler, and target.onViewClicked tells them apart by
    // view id. The debouncing wrapper drops a click that arrives while an earlier click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2' and method 'onViewClicked'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orgname, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_orgname, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_counttitle, "field 'tvCounttitle'");
    target.tvCounttitle = finder.castView(view, R.id.tv_counttitle, "field 'tvCounttitle'");
    view = finder.findRequiredView(source, R.id.tv_turnback, "field 'tvTurnback' and method 'onViewClicked'");
    target.tvTurnback = finder.castView(view, R.id.tv_turnback, "field 'tvTurnback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.orglistView, "field 'orgListView'");
    target.orgListView = finder.castView(view, R.id.orglistView, "field 'orgListView'");
    view = finder.findRequiredView(source, R.id.peoplelistView, "field 'peopleListView'");
    target.peopleListView = finder.castView(view, R.id.peoplelistView, "field 'peopleListView'");
    view = finder.findRequiredView(source, R.id.content_lay, "field 'contentLay'");
    target.contentLay = finder.castView(view, R.id.content_lay, "field 'contentLay'");
  }

  /**
   * Clears exactly the ten fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvOrgName = null;
    target.tvSubtitle = null;
    target.tvCounttitle = null;
    target.tvTurnback = null;
    target.orgListView = null;
    target.peopleListView = null;
    target.contentLay = null;
  }
}
