/*
 * Wires a child row of the expandable list. bind finds each of the seven ids in the row view
 * passed as source, casts it and stores it on the ChildViewHolder, and unbind nulls the same
 * fields. The holder's constructor triggers bind through ButterKnife.bind(this, view), so every
 * lookup happens once per inflated row. After that, the adapter reuses the holder from the row's
 * tag.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RoomsAuthSelectActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends RoomsAuthSelectActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the row, so the child layout has to define all seven ids.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = (TextView) finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = (TextView) finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
    target.houseManageItemChildSushenumber = (TextView) finder.castView(view, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
    target.houseManageItemChildChuangnumber = (TextView) finder.castView(view, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
    target.houseManageItemChildRuzhunumber = (TextView) finder.castView(view, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
    target.houseManageItemChildRuzhurate = (TextView) finder.castView(view, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
    // The checkbox id is the same one the group row uses. Each lookup is scoped to its own row
    // view, so the two never collide.
    view = finder.findRequiredView(source, R.id.item_checkbox, "field 'itemCheckBox'");
    target.itemCheckBox = (CheckBox) finder.castView(view, R.id.item_checkbox, "field 'itemCheckBox'");
  }

  /**
   * Only the holder's references are dropped; the views themselves are left untouched.
   */
  @Override
  public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildSushenumber = null;
    target.houseManageItemChildChuangnumber = null;
    target.houseManageItemChildRuzhunumber = null;
    target.houseManageItemChildRuzhurate = null;
    target.itemCheckBox = null;
  }
}
