/*
 * Binds the five text fields of the area group-row holder to views inside the row passed as source
 * and nulls them in unbind. Each id is required and must resolve to a TextView, or the finder
 * throws naming the field. The holder runs this from its constructor, and the adapter keeps the
 * holder as the row's tag, so binding happens once per inflated row.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseThingNewActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingNewActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The adapter writes the name field only when the area name is non-empty.
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = (TextView) finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_sushenumber, "field 'houseManageItemSushenumber'");
    target.houseManageItemSushenumber = (TextView) finder.castView(view, R.id.house_manage_item_sushenumber, "field 'houseManageItemSushenumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_chuangnumber, "field 'houseManageItemChuangnumber'");
    target.houseManageItemChuangnumber = (TextView) finder.castView(view, R.id.house_manage_item_chuangnumber, "field 'houseManageItemChuangnumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_ruzhunumber, "field 'houseManageItemRuzhunumber'");
    target.houseManageItemRuzhunumber = (TextView) finder.castView(view, R.id.house_manage_item_ruzhunumber, "field 'houseManageItemRuzhunumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_ruzhurate, "field 'houseManageItemRuzhurate'");
    target.houseManageItemRuzhurate = (TextView) finder.castView(view, R.id.house_manage_item_ruzhurate, "field 'houseManageItemRuzhurate'");
  }

  /**
   * Releases the same five fields that bind sets; unlike the child holder, there is no index
   * field.
   */
  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemSushenumber = null;
    target.houseManageItemChuangnumber = null;
    target.houseManageItemRuzhunumber = null;
    target.houseManageItemRuzhurate = null;
  }
}
