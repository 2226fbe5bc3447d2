/*
 * ButterKnife binder for MemorabiliaConfigActivity. bind looks up the two swipe-menu lists and the
 * two add buttons inside source and stores them in the target's fields. It also sends clicks on
 * both buttons to the same target.onClick, so that method must tell the buttons apart by view id.
 * unbind clears the same four fields.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MemorabiliaConfigActivity$$ViewBinder<T extends com.brabeno.app.activity.SchoolMemorabilia.MemorabiliaConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.range_listView, "field 'rangeListView'");
    target.rangeListView = finder.<XSwipeMenuListView>castView(view, R.id.range_listView, "field 'rangeListView'");
    // findRequiredView fails on a missing id rather than returning null, and the quoted text names
    // the field and method for that error message.
    view = finder.findRequiredView(source, R.id.btn_add_range, "field 'btnAddRange' and method 'onClick'");
    target.btnAddRange = finder.<TextView>castView(view, R.id.btn_add_range, "field 'btnAddRange'");
    // DebouncingOnClickListener collapses rapid repeat taps before doClick forwards the clicked
    // view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.type_listView, "field 'typeListView'");
    target.typeListView = finder.<XSwipeMenuListView>castView(view, R.id.type_listView, "field 'typeListView'");
    view = finder.findRequiredView(source, R.id.btn_add_type, "field 'btnAddType' and method 'onClick'");
    target.btnAddType = finder.<TextView>castView(view, R.id.btn_add_type, "field 'btnAddType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views be released after unbinding.
    target.rangeListView = null;
    target.btnAddRange = null;
    target.typeListView = null;
    target.btnAddType = null;
  }
}
