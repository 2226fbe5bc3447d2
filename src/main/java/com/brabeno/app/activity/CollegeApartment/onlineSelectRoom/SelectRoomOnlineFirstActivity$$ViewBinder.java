package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SelectRoomOnlineFirstActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineFirstActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the view is absent, so the layout must contain all three views.
    view = finder.findRequiredView(source, 2131300060, "field 'leftButton'");
    target.leftButton = finder.castView(view, 2131300060, "field 'leftButton'");
    view = finder.findRequiredView(source, 2131300106, "field 'listView'");
    target.listView = finder.castView(view, 2131300106, "field 'listView'");
    view = finder.findRequiredView(source, 2131302329, "field 'rightText'");
    target.rightText = finder.castView(view, 2131302329, "field 'rightText'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields drops the references to the views once they are unbound.
    target.leftButton = null;
    target.listView = null;
    target.rightText = null;
  }
}
