/*
 * Fills the holder of one venue row in the charge list from its inflated row view. Each of the
 * five views must exist in the row layout, and unbind clears all five fields again.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FieldChargeMgrListActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends FieldChargeMgrListActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.itemChildId = finder.castView(finder.findRequiredView(source, R.id.item_child_id, "field 'itemChildId'"), R.id.item_child_id, "field 'itemChildId'");
    target.itemChildName = finder.castView(finder.findRequiredView(source, R.id.item_child_name, "field 'itemChildName'"), R.id.item_child_name, "field 'itemChildName'");
    target.itemChildCapacity = finder.castView(finder.findRequiredView(source, R.id.item_child_capacity, "field 'itemChildCapacity'"), R.id.item_child_capacity, "field 'itemChildCapacity'");
    target.itemChildCharge = finder.castView(finder.findRequiredView(source, R.id.item_child_charge, "field 'itemChildCharge'"), R.id.item_child_charge, "field 'itemChildCharge'");
    // The delete image is looked up under the btn_del id, so the row layout must keep that id for
    // the itemBtnDel field.
    target.itemBtnDel = finder.castView(finder.findRequiredView(source, R.id.btn_del, "field 'itemBtnDel'"), R.id.btn_del, "field 'itemBtnDel'");
  }

  @Override
  public void unbind(T target) {
    target.itemChildId = null;
    target.itemChildName = null;
    target.itemChildCapacity = null;
    target.itemChildCharge = null;
    target.itemBtnDel = null;
  }
}
