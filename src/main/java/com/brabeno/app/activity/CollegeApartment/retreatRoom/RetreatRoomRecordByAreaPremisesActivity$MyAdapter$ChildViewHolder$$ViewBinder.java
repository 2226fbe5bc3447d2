/*
 * Fills the four text views of one premises row's holder from that row's inflated view.
 * ChildViewHolder's constructor reaches this through ButterKnife.bind(this, view). getChildView
 * then writes the row number, the name and the two counts into these fields.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomRecordByAreaPremisesActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends RetreatRoomRecordByAreaPremisesActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a row layout without one of these ids fails here with the quoted
   * field name.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.houseManageItemChildId = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'"), R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildName = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'"), R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildGraduateRetreat = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_child_graduate_retreat, "field 'houseManageItemChildGraduateRetreat'"), R.id.house_manage_item_child_graduate_retreat, "field 'houseManageItemChildGraduateRetreat'");
    target.houseManageItemChildReset = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_child_reset, "field 'houseManageItemChildReset'"), R.id.house_manage_item_child_reset, "field 'houseManageItemChildReset'");
  }

  /**
   * Clears the four fields bind set.
   */
  @Override
  public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildGraduateRetreat = null;
    target.houseManageItemChildReset = null;
  }
}
