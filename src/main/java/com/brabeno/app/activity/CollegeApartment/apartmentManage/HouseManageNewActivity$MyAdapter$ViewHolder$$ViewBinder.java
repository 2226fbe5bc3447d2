/*
 * Fills the five TextViews of an area row (the group row of the expandable list) from the row view
 * passed as source. HouseManageNewActivity's ViewHolder constructor triggers bind, and
 * getGroupView stores the holder in the row's tag so a reused row skips these lookups. Every id is
 * required, so the house_manage_item layout must contain all five. unbind nulls the same fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManageNewActivity$MyAdapter$ViewHolder$$ViewBinder<T extends HouseManageNewActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field if the id is not in the row, then castView
    // converts to TextView.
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
    // Resets every field set in bind.
    target.houseManageItemName = null;
    target.houseManageItemSushenumber = null;
    target.houseManageItemChuangnumber = null;
    target.houseManageItemRuzhunumber = null;
    target.houseManageItemRuzhurate = null;
  }
}
