/*
 * Binds the activity's annotated view fields for FieldOpenTimeSettingActivity and wires its four
 * button clicks; unbind releases them. bind looks up each view by its id in the layout, casts it
 * to the field's declared type, and stores it in the target. For the select-all, clear, add-range
 * and submit buttons it also sets a click listener that forwards to the target's onViewClicked.
 * There the view id decides the action. unbind sets every field back to null so the detached views
 * are no longer referenced.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.FlowLayout;

public class FieldOpenTimeSettingActivity$$ViewBinder<T extends FieldOpenTimeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, because it is needed both for the cast and, for
    // buttons, for setting the listener.
    View view;
    // findRequiredView fails when the id is absent; the quoted text names the field and method in
    // that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
    target.btnSelectAll = finder.castView(view, R.id.btn_select_all, "field 'btnSelectAll'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so onViewClicked
    // runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_days_lay, "field 'allDaysLay'");
    target.allDaysLay = finder.castView(view, R.id.all_days_lay, "field 'allDaysLay'");
    view = finder.findRequiredView(source, R.id.btn_add_time_range, "field 'btnAddTimeRange' and method 'onViewClicked'");
    target.btnAddTimeRange = finder.castView(view, R.id.btn_add_time_range, "field 'btnAddTimeRange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
    target.itemContainer = finder.castView(view, R.id.item_container, "field 'itemContainer'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
    target.btnDoSubmit = finder.castView(view, R.id.btn_do_submit, "field 'btnDoSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the nine fields that bind assigns, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnSelectAll = null;
    target.btnClear = null;
    target.allDaysLay = null;
    target.btnAddTimeRange = null;
    target.itemContainer = null;
    target.childLayout = null;
    target.scrollview = null;
    target.btnDoSubmit = null;
  }
}
