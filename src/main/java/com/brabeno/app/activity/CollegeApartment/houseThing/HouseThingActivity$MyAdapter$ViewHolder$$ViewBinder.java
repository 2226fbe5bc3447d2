/*
 * Binds the five text views of one group row to a ViewHolder: the name, the three counts and the
 * occupancy rate. unbind clears them again. The adapter runs this once for each newly inflated
 * group row and keeps the holder in the row's tag for reuse.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseThingActivity$MyAdapter$ViewHolder$$ViewBinder<T extends HouseThingActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Unlike the child row, a group row has no position-number view. Each lookup must succeed, or
    // binding stops with an error that names the field.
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

  @Override public void unbind(T target) {
    // Nulls each of the five fields bound above, so the holder keeps no view alive.
    target.houseManageItemName = null;
    target.houseManageItemSushenumber = null;
    target.houseManageItemChuangnumber = null;
    target.houseManageItemRuzhunumber = null;
    target.houseManageItemRuzhurate = null;
  }
}
