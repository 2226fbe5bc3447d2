/*
 * Fills the five view fields of one floor row holder from an inflated row view and clears them on
 * unbind. The holder's constructor calls ButterKnife.bind, and the adapter keeps the holder in the
 * row's tag, so this runs once per inflated row rather than once per displayed position.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ChangeRoomOnlineFirstNext$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnlineFirstNext.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The two layouts looked up last are alternatives the adapter toggles: one holds the room and
   * bed counts, the other is shown for a floor marked as having nothing to choose.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Nulling all five fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.floorNum = null;
    target.roomCount = null;
    target.bedCount = null;
    target.floorShowDataLayout = null;
    target.floorShowNoDataLayout = null;
  }
}
