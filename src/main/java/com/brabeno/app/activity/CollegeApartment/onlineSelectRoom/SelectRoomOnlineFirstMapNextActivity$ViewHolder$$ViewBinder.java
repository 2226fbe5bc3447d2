/*
 * Fills the five view fields of a floor-list row holder from the row view passed as source. The
 * holder's constructor call ButterKnife.bind(this, v) triggers bind. unbind nulls the same fields.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomOnlineFirstMapNextActivity$ViewHolder$$ViewBinder<T extends SelectRoomOnlineFirstMapNextActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id must exist in the row layout that the adapter inflates, because findRequiredView
    // fails on a missing view. The layout also holds both the data and no-data layouts that the
    // adapter toggles between.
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
    // Nulling drops the holder's references to the row's views.
    target.floorNum = null;
    target.roomCount = null;
    target.bedCount = null;
    target.floorShowDataLayout = null;
    target.floorShowNoDataLayout = null;
  }
}
