/*
 * Binds the four views of ZhiWuSetActivity's layout into its fields by id and clears them again.
 * findRequiredView fails when an id is missing from the layout, and castView casts to the field's
 * type; the quoted field name labels the error in either case.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ZhiWuSetActivity$$ViewBinder<T extends ZhiWuSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = (XSwipeMenuListView) finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = (XSwipeMenuListView) finder.castView(view, R.id.lvRight, "field 'lvRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.tv_right2, "field 'tv_right2'");
    target.tv_right2 = (TextView) finder.castView(view, R.id.tv_right2, "field 'tv_right2'");
  }

  /**
   * Nulls the same four fields bind set, so the activity keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lvLeft = null;
    target.lvRight = null;
    target.tv_right = null;
    target.tv_right2 = null;
  }
}
