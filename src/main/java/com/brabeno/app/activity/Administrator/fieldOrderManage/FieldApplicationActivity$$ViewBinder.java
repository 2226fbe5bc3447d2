/*
 * Looks up the activity's seven bound views in the layout source, stores them in its fields, and
 * wires the back, add, clear and batch-edit views to its single onViewClicked handler through
 * debounced click listeners. bind must run before any of those fields is touched, and unbind
 * clears the fields again so the activity no longer holds the views.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class FieldApplicationActivity$$ViewBinder<T extends FieldApplicationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the quoted description names the field and
    // method in that error. castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked once instead of, for example, adding two blank rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only titleTxt's id is taken from the imkit R class; every other id here comes from the app's
    // own R class.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.tvIfUseTitle = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'"), com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'");
    target.listView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'"), com.brabeno.app.R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = finder.castView(view, com.brabeno.app.R.id.btn_clear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_multiple_modify, "field 'btnMultipleModify' and method 'onViewClicked'");
    target.btnMultipleModify = finder.castView(view, com.brabeno.app.R.id.btn_multiple_modify, "field 'btnMultipleModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvIfUseTitle = null;
    target.listView = null;
    target.btnAdd = null;
    target.btnClear = null;
    target.btnMultipleModify = null;
  }
}
