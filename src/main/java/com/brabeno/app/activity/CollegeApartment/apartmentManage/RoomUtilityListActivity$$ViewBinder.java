/*
 * Connects a RoomUtilityListActivity to its inflated views. bind looks up the back button, title
 * text and list view by id through the finder, stores each in the target's fields, and routes
 * back-button clicks to onViewClicked. unbind clears the same three fields so the activity no
 * longer holds the views.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RoomUtilityListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.RoomUtilityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // all three views must exist.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.item_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.item_listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.listView = null;
  }
}
