/*
 * Connects the five layout views of OpenSetRoomMessageActivity to its fields. bind looks each one
 * up by resource id as a required view and casts it to the field's declared type. unbind clears
 * the same fields so the activity no longer holds those views.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class OpenSetRoomMessageActivity$$ViewBinder<T extends OpenSetRoomMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids makes bind throw rather than
    // leave a null field. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.room_type, "field 'roomType'");
    target.roomType = finder.castView(view, R.id.room_type, "field 'roomType'");
    view = finder.findRequiredView(source, R.id.room_fee, "field 'roomFee'");
    target.roomFee = finder.castView(view, R.id.room_fee, "field 'roomFee'");
    view = finder.findRequiredView(source, R.id.room_use, "field 'roomUse'");
    target.roomUse = finder.castView(view, R.id.room_use, "field 'roomUse'");
    view = finder.findRequiredView(source, R.id.room_commit, "field 'roomCommit'");
    target.roomCommit = finder.castView(view, R.id.room_commit, "field 'roomCommit'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override  public void unbind(T target) {
    target.roomType = null;
    target.roomFee = null;
    target.roomUse = null;
    target.roomCommit = null;
    target.leftButton = null;
  }
}
