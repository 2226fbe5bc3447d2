/*
 * Fills the child-row holder of the expandable list: bind finds the five text views of a building
 * row inside source and stores them on the holder, and unbind sets them back to null.
 * ChildViewHolder's constructor triggers this through ButterKnife.bind(this, view), so
 * getChildView can then write the ordinal, name and counts straight into these fields.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GraduateRetreatActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends GraduateRetreatActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a child layout missing any of these ids makes bind fail at once
    // instead of leaving a null field for getChildView to hit later.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = (TextView) finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = (TextView) finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    target.houseManageItemChildRoomCnt = (TextView) finder.castView(view, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_bedcount, "field 'houseManageItemChildBedCnt'");
    target.houseManageItemChildBedCnt = (TextView) finder.castView(view, R.id.house_manage_item_child_bedcount, "field 'houseManageItemChildBedCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
    target.houseManageItemChildReadyGraduateCnt = (TextView) finder.castView(view, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
  }

  @Override
  public void unbind(T target) {
    // unbind reverses bind field for field, leaving no view referenced by the holder.
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildRoomCnt = null;
    target.houseManageItemChildBedCnt = null;
    target.houseManageItemChildReadyGraduateCnt = null;
  }
}
