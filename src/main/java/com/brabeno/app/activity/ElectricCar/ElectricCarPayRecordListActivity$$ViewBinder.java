/*
 * Binds ElectricCarPayRecordListActivity's two views for ButterKnife. bind finds tv_extra_info and
 * listView in the source, fails with the field's name if either is absent, and casts each into the
 * target's field. unbind clears both fields.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ElectricCarPayRecordListActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.ElectricCarPayRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvExtraInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_extra_info, "field 'tvExtraInfo'"), R.id.tv_extra_info, "field 'tvExtraInfo'");
    target.listView = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.tvExtraInfo = null;
    target.listView = null;
  }
}
