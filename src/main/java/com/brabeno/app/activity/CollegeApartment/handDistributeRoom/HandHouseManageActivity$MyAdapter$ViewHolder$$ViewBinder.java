/*
 * Connects the five text views of an area row to the holder's fields by id and clears them on
 * unbind; a missing id makes findRequiredView fail with a message naming the field, and castView
 * casts each found view to the field's type.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandHouseManageActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the inflated group row given to the holder's constructor; unlike the building
    // row, this layout has no position column.
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_sushenumber, "field 'houseManageItemSushenumber'");
    target.houseManageItemSushenumber = finder.castView(view, R.id.house_manage_item_sushenumber, "field 'houseManageItemSushenumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_chuangnumber, "field 'houseManageItemChuangnumber'");
    target.houseManageItemChuangnumber = finder.castView(view, R.id.house_manage_item_chuangnumber, "field 'houseManageItemChuangnumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_ruzhunumber, "field 'houseManageItemRuzhunumber'");
    target.houseManageItemRuzhunumber = finder.castView(view, R.id.house_manage_item_ruzhunumber, "field 'houseManageItemRuzhunumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_ruzhurate, "field 'houseManageItemRuzhurate'");
    target.houseManageItemRuzhurate = finder.castView(view, R.id.house_manage_item_ruzhurate, "field 'houseManageItemRuzhurate'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the row's views from the holder; bind must run again before the
    // fields are read.
    target.houseManageItemName = null;
    target.houseManageItemSushenumber = null;
    target.houseManageItemChuangnumber = null;
    target.houseManageItemRuzhunumber = null;
    target.houseManageItemRuzhurate = null;
  }
}
