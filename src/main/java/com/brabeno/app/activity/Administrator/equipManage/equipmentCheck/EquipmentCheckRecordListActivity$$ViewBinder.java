/*
 * Sets the activity's listView field to the view with id listView when binding, and the finder
 * rejects a missing view. On unbind it clears that field so the activity no longer holds the view.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.R;

public class EquipmentCheckRecordListActivity$$ViewBinder<T extends EquipmentCheckRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
