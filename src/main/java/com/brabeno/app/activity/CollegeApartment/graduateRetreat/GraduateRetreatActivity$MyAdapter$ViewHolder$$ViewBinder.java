/*
 * Fills the group-row holder: bind finds the area name and the room, bed and ready-to-graduate
 * count views in source and assigns them to the holder, and unbind clears all four. ViewHolder's
 * constructor runs it through ButterKnife.bind(this, view).
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GraduateRetreatActivity$MyAdapter$ViewHolder$$ViewBinder<T extends GraduateRetreatActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required and cast to TextView, so the group layout must hold all four ids with
    // TextView-compatible types.
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = (TextView) finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    target.houseManageItemRoomCnt = (TextView) finder.castView(view, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_bedcount, "field 'houseManageItemBedCnt'");
    target.houseManageItemBedCnt = (TextView) finder.castView(view, R.id.house_manage_item_bedcount, "field 'houseManageItemBedCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
    target.houseManageItemReadyGraduateCnt = (TextView) finder.castView(view, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemRoomCnt = null;
    target.houseManageItemBedCnt = null;
    target.houseManageItemReadyGraduateCnt = null;
  }
}
