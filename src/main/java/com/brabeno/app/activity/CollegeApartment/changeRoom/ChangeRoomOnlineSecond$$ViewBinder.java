/*
 * Connects the activity's view fields to the inflated layout and later releases them: bind looks
 * up each id in source through the finder and casts it into the field, and unbind sets the same
 * ten fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

import com.brabeno.app.R;

/**
 * T is bounded to the activity class, so the binder can assign its package-private fields directly
 * from this package.
 */
public class ChangeRoomOnlineSecond$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnlineSecond> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is absent from the layout. The quoted field name
    // identifies which binding failed.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    // castView casts the found view to the field's declared type. A layout whose view has a
    // different type fails here, and the quoted field name appears in the error.
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.left_list, "field 'leftList'");
    target.leftList = finder.castView(view, R.id.left_list, "field 'leftList'");
    view = finder.findRequiredView(source, R.id.right_list, "field 'rightList'");
    target.rightList = finder.castView(view, R.id.right_list, "field 'rightList'");
    view = finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, R.id.middle_direction, "field 'middleDirection'");
    view = finder.findRequiredView(source, R.id.floor_direction_layout, "field 'floorDirectionLayout'");
    target.floorDirectionLayout = finder.castView(view, R.id.floor_direction_layout, "field 'floorDirectionLayout'");
    view = finder.findRequiredView(source, R.id.data_layout, "field 'dataLayout'");
    target.dataLayout = finder.castView(view, R.id.data_layout, "field 'dataLayout'");
    view = finder.findRequiredView(source, R.id.loading_tips, "field 'loadingTips'");
    target.loadingTips = finder.castView(view, R.id.loading_tips, "field 'loadingTips'");
    view = finder.findRequiredView(source, R.id.left_scroll_view, "field 'leftScrollView'");
    target.leftScrollView = finder.castView(view, R.id.left_scroll_view, "field 'leftScrollView'");
    view = finder.findRequiredView(source, R.id.right_scroll_view, "field 'rightScrollView'");
    target.rightScrollView = finder.castView(view, R.id.right_scroll_view, "field 'rightScrollView'");
  }

  /**
   * Clears exactly the fields bind assigns, so the target no longer holds the views. A field added
   * to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.rightText = null;
    target.leftButton = null;
    target.leftList = null;
    target.rightList = null;
    target.middleDirection = null;
    target.floorDirectionLayout = null;
    target.dataLayout = null;
    target.loadingTips = null;
    target.leftScrollView = null;
    target.rightScrollView = null;
  }
}
