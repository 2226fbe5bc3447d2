/*
 * Wires a group row of the expandable list. bind looks up the six ids in the row view passed as
 * source, casts each to its widget type and stores it on the ViewHolder, and unbind nulls them.
 * The holder's constructor runs this once per inflated row, after which the adapter recycles the
 * holder through the row's tag.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RoomsAuthSelectActivity$MyAdapter$ViewHolder$$ViewBinder<T extends RoomsAuthSelectActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field, if the group layout lacks that id.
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
    // The checkbox is stored as a CheckBox, so the view with this id has to be one or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.item_checkbox, "field 'itemCheckBox'");
    target.itemCheckBox = (CheckBox) finder.castView(view, R.id.item_checkbox, "field 'itemCheckBox'");
  }

  /**
   * Clears every reference that bind set.
   */
  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemSushenumber = null;
    target.houseManageItemChuangnumber = null;
    target.houseManageItemRuzhunumber = null;
    target.houseManageItemRuzhurate = null;
    target.itemCheckBox = null;
  }
}
