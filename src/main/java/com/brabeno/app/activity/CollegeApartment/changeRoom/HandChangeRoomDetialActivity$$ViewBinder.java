/*
 * Connects the room-detail activity's six view fields to its inflated layout: bind looks each id
 * up in the source, casts the found view to the field's type and assigns it, and unbind sets the
 * same six fields back to null, so bind must run before any of them is used.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.R;

public class HandChangeRoomDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.HandChangeRoomDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports the quoted field name when an id is absent from the layout, and
   * castView does the same when the view has another type, so a layout change surfaces here at
   * bind time.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mLeftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'"), R.id.leftButton, "field 'mLeftButton'");
    // The title view id comes from io.rong.imkit.R, matching the activity's @Bind. The other ids
    // below come from com.brabeno.app.R.
    target.mTitleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'"), R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleBottom = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'"), com.brabeno.app.R.id.title_bottom, "field 'mTitleBottom'");
    target.mFloorAddRoomBedCount = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'mFloorAddRoomBedCount'"), com.brabeno.app.R.id.floor_add_room_bed_count, "field 'mFloorAddRoomBedCount'");
    target.mRoomArea = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.room_area, "field 'mRoomArea'"), com.brabeno.app.R.id.room_area, "field 'mRoomArea'");
    // This is the grid that initViews later attaches the bed adapter to.
    target.mFloorAddRoomBedList = (WarpGridView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'mFloorAddRoomBedList'"), com.brabeno.app.R.id.floor_add_room_bed_list, "field 'mFloorAddRoomBedList'");
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mTitleBottom = null;
    target.mFloorAddRoomBedCount = null;
    target.mRoomArea = null;
    target.mFloorAddRoomBedList = null;
  }
}
