/*
 * Connects a RetreatRoomRecordListActivity to its views. bind finds the back button, the title,
 * the right-hand text and the list by resource id and stores them in the activity's fields.
 * Back-button clicks are forwarded to onViewClicked through a debouncing listener, and unbind
 * nulls all four fields.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomRecordListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source
      ) {
    android.view.View view;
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
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * After this the activity's view fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.rightText = null;
    target.listView = null;
  }
}
