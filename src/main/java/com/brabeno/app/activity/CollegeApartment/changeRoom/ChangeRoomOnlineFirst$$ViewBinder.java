/*
 * Connects the activity's three view fields to views in its layout. bind looks up each id in the
 * source through the finder and then casts the view to the field's widget type. The finder's
 * required lookup is given the field name, so a missing view is reported by name. unbind clears
 * the same three fields.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.brabeno.app.R;

public class ChangeRoomOnlineFirst$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnlineFirst> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ExpandableListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
  }

  /**
   * Nulls each field that bind set, so the target holds no view references after teardown and has
   * to be bound again before those fields are used.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.listView = null;
    target.rightText = null;
  }
}
