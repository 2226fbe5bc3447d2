/*
 * Looks up the activity's title-bar views and expandable list in the source view and assigns them
 * to the target's fields, then clears those fields again on unbind. bind must run before any of
 * these fields are read, and unbind leaves them null.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FastChangeRoomActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.FastChangeRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view with this id exists, and the quoted text names the
    // field in the error. A layout without the id therefore fails at bind time instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener filters rapid repeat clicks and passes the rest, with the clicked
    // view, to the activity's click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same four fields that bind assigns, so the target no longer holds these views.
    target.leftButton = null;
    target.titleName = null;
    target.rightButton = null;
    target.listview = null;
  }
}
