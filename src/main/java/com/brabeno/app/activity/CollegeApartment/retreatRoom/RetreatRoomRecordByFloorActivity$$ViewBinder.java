/*
 * Connects a RetreatRoomRecordByFloorActivity to its views. bind looks up the back button, the
 * title text and the list by resource id, stores each one in the activity's field, and forwards
 * back-button clicks to onViewClicked. unbind nulls the same three fields.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomRecordByFloorActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecordByFloorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source
      ) {
    android.view.View view;
    // findRequiredView fails with an error naming the quoted field if this id is not found under
    // source.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener ignores a click that comes too soon after the previous one before
    // calling onViewClicked.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.listView = null;
  }
}
