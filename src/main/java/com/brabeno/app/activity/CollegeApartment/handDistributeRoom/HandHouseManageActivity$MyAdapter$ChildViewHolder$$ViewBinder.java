/*
 * Connects the six text views of a building row in the expandable list to the holder's fields by
 * id, and clears them on unbind. For each field, findRequiredView looks the id up in the source
 * and fails with a message naming the field if it is absent, then castView casts the view to the
 * field's type.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandHouseManageActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the inflated child row passed to the holder's constructor, so every id here
    // must exist in that row's layout.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
    target.houseManageItemChildSushenumber = finder.castView(view, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
    // The count and rate views bound here are refilled by getChildView each time a reused row is
    // shown again.
    target.houseManageItemChildChuangnumber = finder.castView(view, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
    target.houseManageItemChildRuzhunumber = finder.castView(view, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
    target.houseManageItemChildRuzhurate = finder.castView(view, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views; bind must run again
    // before they are used.
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildSushenumber = null;
    target.houseManageItemChildChuangnumber = null;
    target.houseManageItemChildRuzhunumber = null;
    target.houseManageItemChildRuzhurate = null;
  }
}
