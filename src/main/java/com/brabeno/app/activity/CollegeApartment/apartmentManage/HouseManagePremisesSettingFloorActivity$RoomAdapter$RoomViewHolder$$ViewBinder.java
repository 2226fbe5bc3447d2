/*
 * Binds the name and count text views of one room-type cell from its inflated view, and nulls them
 * on unbind; the cell holder's constructor calls bind once for each newly inflated cell.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManagePremisesSettingFloorActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManagePremisesSettingFloorActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Both ids are required, so a cell layout lacking either view fails at bind time.
    target.itemName = finder.castView((View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.itemNum = finder.castView((View) finder.findRequiredView(source, R.id.item_num, "field 'itemNum'"), R.id.item_num, "field 'itemNum'");
  }

  @Override
  public void unbind(T target) {
    target.itemName = null;
    target.itemNum = null;
  }
}
