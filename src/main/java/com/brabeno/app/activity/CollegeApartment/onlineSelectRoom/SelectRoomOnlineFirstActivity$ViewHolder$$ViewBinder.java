/*
 * Fills the five fields of the activity's row ViewHolder from one row view. bind looks up each id
 * under the given source and casts it to the field's type, and unbind clears the same fields. The
 * holder's constructor calls ButterKnife.bind(this, view), so each recycled row view gets its own
 * holder whose fields point into that row only.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomOnlineFirstActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomOnlineFirstActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses the required variant, so a row layout that lacks any of these five ids
    // fails during bind rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.room_count, "field 'roomCount'");
    target.roomCount = finder.castView(view, R.id.room_count, "field 'roomCount'");
    view = finder.findRequiredView(source, R.id.bed_count, "field 'bedCount'");
    target.bedCount = finder.castView(view, R.id.bed_count, "field 'bedCount'");
    view = finder.findRequiredView(source, R.id.floor_show_data_layout, "field 'floorShowDataLayout'");
    target.floorShowDataLayout = finder.castView(view, R.id.floor_show_data_layout, "field 'floorShowDataLayout'");
    view = finder.findRequiredView(source, R.id.floor_show_no_data_layout, "field 'floorShowNoDataLayout'");
    target.floorShowNoDataLayout = finder.castView(view, R.id.floor_show_no_data_layout, "field 'floorShowNoDataLayout'");
  }

  @Override
  public void unbind(T target) {
    target.floorNum = null;
    target.roomCount = null;
    target.bedCount = null;
    target.floorShowDataLayout = null;
    target.floorShowNoDataLayout = null;
  }
}
