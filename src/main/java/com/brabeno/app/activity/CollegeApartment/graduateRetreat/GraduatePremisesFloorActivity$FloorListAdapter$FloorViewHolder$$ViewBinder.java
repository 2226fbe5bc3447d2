/*
 * Fills one floor row's view holder. bind finds the row layout's five text views by id and stores
 * them in the holder's fields, and unbind nulls them again. The holder's constructor triggers this
 * through ButterKnife.bind(this, v), so each inflated row gets its own set of references. The
 * adapter then fills those references with text and click listeners each time the row is drawn.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GraduatePremisesFloorActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.graduateRetreat.GraduatePremisesFloorActivity.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the inflated row view, so each id is searched only inside that one row. The
    // quoted description names the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'index'");
    target.index = finder.castView(view, R.id.house_manage_item_child_id, "field 'index'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.house_manage_item_child_name, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_roomcount, "field 'floorRoomNum'");
    target.floorRoomNum = finder.castView(view, R.id.house_manage_item_child_roomcount, "field 'floorRoomNum'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_bedcount, "field 'floorRoomAllBed'");
    target.floorRoomAllBed = finder.castView(view, R.id.house_manage_item_child_bedcount, "field 'floorRoomAllBed'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ready_graduate_count, "field 'readyGraduateCnt'");
    target.readyGraduateCnt = finder.castView(view, R.id.house_manage_item_child_ready_graduate_count, "field 'readyGraduateCnt'");
  }

  /**
   * Only the holder's references are dropped; the views and any listeners the adapter set on them
   * are left untouched.
   */
  @Override public void unbind(T target) {
    target.index = null;
    target.floorNum = null;
    target.floorRoomNum = null;
    target.floorRoomAllBed = null;
    target.readyGraduateCnt = null;
  }
}
