/*
 * Binds the activity's title text and swipe list fields: bind finds each required view in the
 * source by resource id and casts it into the target field, and unbind nulls both fields so the
 * target no longer holds those views.
 */
package com.brabeno.app.activity.CarPatrol;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class CarPatrolActionRecordListActivity$$ViewBinder<T extends CarPatrolActionRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.listView = null;
  }
}
