/*
 * Generated ButterKnife binder for the green-user settings screen. bind finds the three required
 * views in the source, stores them in the target's fields, and routes clicks on the right-hand
 * text and the add button to the target's single onViewClicked method. unbind clears the fields
 * again.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class GreenUserSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.MakingGreen.GreenUserSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view has no click handler, so it is only looked up, cast and stored.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_add_man, "field 'btnAddMan' and method 'onViewClicked'");
    target.btnAddMan = finder.castView(view, R.id.btn_add_man, "field 'btnAddMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views. The listeners set in bind
    // stay on the views.
    target.rightText = null;
    target.listView = null;
    target.btnAddMan = null;
  }
}
