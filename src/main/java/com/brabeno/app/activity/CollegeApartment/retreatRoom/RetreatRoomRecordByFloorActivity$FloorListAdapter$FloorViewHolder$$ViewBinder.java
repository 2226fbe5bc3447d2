/*
 * Fills a FloorViewHolder from one inflated floor row. bind finds the four text views by resource
 * id and assigns them to the holder's fields, and unbind sets them back to null. The holder's
 * constructor calls ButterKnife.bind on the row view, which runs this binding.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomRecordByFloorActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecordByFloorActivity.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout lacking any of the four ids fails here rather than
   * leaving a null field for getView to use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source
      ) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_graduate_retreat, "field 'houseManageItemChildGraduateRetreat'");
    target.houseManageItemChildGraduateRetreat = finder.castView(view, R.id.house_manage_item_child_graduate_retreat, "field 'houseManageItemChildGraduateRetreat'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_reset, "field 'houseManageItemChildReset'");
    target.houseManageItemChildReset = finder.castView(view, R.id.house_manage_item_child_reset, "field 'houseManageItemChildReset'");
  }

  /**
   * After unbind the holder's fields are null, so getView must not touch this holder again.
   */
  @Override public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildGraduateRetreat = null;
    target.houseManageItemChildReset = null;
  }
}
