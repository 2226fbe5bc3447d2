/*
 * Connects the four view fields of SchoolDaoYouSetActivity to its layout. bind looks up each id in
 * source through the ButterKnife Finder, which fails if a required view is absent, then casts the
 * view into the matching field on the target.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SchoolDaoYouSetActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.business.SchoolDaoYouSetActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lvRight, "field 'lvRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.tv_right2, "field 'tv_right2'");
    target.tv_right2 = finder.castView(view, R.id.tv_right2, "field 'tv_right2'");
  }

  /**
   * Sets each field that bind filled back to null so the target no longer holds its views; this
   * list must match the four fields bound above.
   */
  @Override public void unbind(T target) {
    target.lvLeft = null;
    target.lvRight = null;
    target.tv_right = null;
    target.tv_right2 = null;
  }
}
