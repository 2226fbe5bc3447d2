/*
 * Binds the supplier list screen's views to its fields. Each of the six views is looked up by id
 * in the source and cast to the field's type. The back button and the add button also get a click
 * listener that forwards to onViewClicked. bind must run before the activity touches these fields,
 * and unbind clears the same six fields.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class SupplierListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.basicData.SupplierListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method that need this view, and it
    // appears in the error raised when no view with this id exists.
    view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener collapses rapid repeat taps, so onViewClicked runs at most once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'");
    target.tvIfUseTitle = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected once the activity no longer needs them,
    // even if the target object is still reachable.
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.tvIfUseTitle = null;
    target.listView = null;
    target.btnAdd = null;
  }
}
