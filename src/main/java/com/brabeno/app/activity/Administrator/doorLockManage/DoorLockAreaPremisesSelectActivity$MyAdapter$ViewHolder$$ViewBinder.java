/*
 * Looks up the number, name and checkbox views inside one inflated row of the area and premises
 * list and stores them in that row's ViewHolder; unbind nulls all three.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockAreaPremisesSelectActivity$MyAdapter$ViewHolder$$ViewBinder<T extends DoorLockAreaPremisesSelectActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup here is required, so a row layout lacking item_no, item_name or item_cb fails
    // as soon as the holder is built.
    target.mItemNo = finder.castView(finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'"), R.id.item_no, "field 'mItemNo'");
    target.mItemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'mItemName'"), R.id.item_name, "field 'mItemName'");
    target.mItemCheckBox = finder.castView(finder.findRequiredView(source, R.id.item_cb, "field 'mItemCheckBox'"), R.id.item_cb, "field 'mItemCheckBox'");
  }

  @Override
  public void unbind(T target) {
    target.mItemNo = null;
    target.mItemName = null;
    target.mItemCheckBox = null;
  }
}
