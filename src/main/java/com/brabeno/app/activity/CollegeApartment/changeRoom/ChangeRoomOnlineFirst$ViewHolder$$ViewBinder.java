/*
 * Connects the five views of one floor row to a ViewHolder's fields. The ViewHolder constructor
 * passes the inflated row view as the source, so each lookup searches only that row and not the
 * whole screen. Each id is found with a required lookup that carries the field name, then cast to
 * TextView or LinearLayout to match the field. unbind clears all five fields so a discarded holder
 * no longer references its row's views.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ChangeRoomOnlineFirst$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnlineFirst.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
    target.floorNum = (TextView) finder.castView(view, R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.room_count, "field 'roomCount'");
    target.roomCount = (TextView) finder.castView(view, R.id.room_count, "field 'roomCount'");
    view = finder.findRequiredView(source, R.id.bed_count, "field 'bedCount'");
    target.bedCount = (TextView) finder.castView(view, R.id.bed_count, "field 'bedCount'");
    view = finder.findRequiredView(source, R.id.floor_show_data_layout, "field 'floorShowDataLayout'");
    target.floorShowDataLayout = (LinearLayout) finder.castView(view, R.id.floor_show_data_layout, "field 'floorShowDataLayout'");
    view = finder.findRequiredView(source, R.id.floor_show_no_data_layout, "field 'floorShowNoDataLayout'");
    target.floorShowNoDataLayout = (LinearLayout) finder.castView(view, R.id.floor_show_no_data_layout, "field 'floorShowNoDataLayout'");
  }

  /**
   * Undoes bind field by field in the same order. A holder must be bound again before any of these
   * fields is read.
   */
  @Override
  public void unbind(T target) {
    target.floorNum = null;
    target.roomCount = null;
    target.bedCount = null;
    target.floorShowDataLayout = null;
    target.floorShowNoDataLayout = null;
  }
}
