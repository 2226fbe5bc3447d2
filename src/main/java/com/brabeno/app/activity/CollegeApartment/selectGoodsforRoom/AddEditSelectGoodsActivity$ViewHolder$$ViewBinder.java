/*
 * Connects the nine row views of an AddEditSelectGoodsActivity.ViewHolder to views found by id
 * within one inflated row. The holder's constructor reaches it through ButterKnife.bind. No click
 * listeners are attached here; the adapter sets them for each item.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AddEditSelectGoodsActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.AddEditSelectGoodsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view, so ids are looked up inside that one row; a missing id makes bind fail
   * with the quoted field description.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.itemImg = finder.castView(finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.itemGuige = finder.castView(finder.findRequiredView(source, R.id.item_guige, "field 'itemGuige'"), R.id.item_guige, "field 'itemGuige'");
    target.itemKucun = finder.castView(finder.findRequiredView(source, R.id.item_kucun, "field 'itemKucun'"), R.id.item_kucun, "field 'itemKucun'");
    target.itemPrice = finder.castView(finder.findRequiredView(source, R.id.item_price, "field 'itemPrice'"), R.id.item_price, "field 'itemPrice'");
    target.itemRemark = finder.castView(finder.findRequiredView(source, R.id.item_remark, "field 'itemRemark'"), R.id.item_remark, "field 'itemRemark'");
    target.itemDelete = finder.castView(finder.findRequiredView(source, R.id.item_delete, "field 'itemDelete'"), R.id.item_delete, "field 'itemDelete'");
    target.itemEdit = finder.castView(finder.findRequiredView(source, R.id.item_edit, "field 'itemEdit'"), R.id.item_edit, "field 'itemEdit'");
    target.itemEditLayout = finder.castView(finder.findRequiredView(source, R.id.item_edit_layout, "field 'itemEditLayout'"), R.id.item_edit_layout, "field 'itemEditLayout'");
  }

  /**
   * Clears all nine view references; the holder must be bound again before it is used.
   */
  @Override
  public void unbind(T target) {
    target.itemImg = null;
    target.itemName = null;
    target.itemGuige = null;
    target.itemKucun = null;
    target.itemPrice = null;
    target.itemRemark = null;
    target.itemDelete = null;
    target.itemEdit = null;
    target.itemEditLayout = null;
  }
}
