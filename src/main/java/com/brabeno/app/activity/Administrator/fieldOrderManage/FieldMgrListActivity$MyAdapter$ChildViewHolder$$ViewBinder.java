/*
 * Fills the six views of one child-row holder from an inflated row. bind finds each id in source,
 * fails with the quoted description when an id is absent, and casts the view to the field's type;
 * unbind sets the same six fields back to null. The delete button is bound here only as a field,
 * and the list adapter sets its click listener for each row.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FieldMgrListActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends FieldMgrListActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.itemChildId = finder.castView(finder.findRequiredView(source, R.id.item_child_id, "field 'itemChildId'"), R.id.item_child_id, "field 'itemChildId'");
    target.itemChildName = finder.castView(finder.findRequiredView(source, R.id.item_child_name, "field 'itemChildName'"), R.id.item_child_name, "field 'itemChildName'");
    target.itemChildCapacity = finder.castView(finder.findRequiredView(source, R.id.item_child_capacity, "field 'itemChildCapacity'"), R.id.item_child_capacity, "field 'itemChildCapacity'");
    target.itemChildRange = finder.castView(finder.findRequiredView(source, R.id.item_child_range, "field 'itemChildRange'"), R.id.item_child_range, "field 'itemChildRange'");
    target.itemChildAddress = finder.castView(finder.findRequiredView(source, R.id.item_child_address, "field 'itemChildAddress'"), R.id.item_child_address, "field 'itemChildAddress'");
    // The field name differs from the id name, so it is the id btn_del that must exist in the
    // child row layout.
    target.itemBtnDel = finder.castView(finder.findRequiredView(source, R.id.btn_del, "field 'itemBtnDel'"), R.id.btn_del, "field 'itemBtnDel'");
  }

  @Override public void unbind(T target) {
    target.itemChildId = null;
    target.itemChildName = null;
    target.itemChildCapacity = null;
    target.itemChildRange = null;
    target.itemChildAddress = null;
    target.itemBtnDel = null;
  }
}
