/*
 * Finds the four text views of a premises child row (row number, premises name and two counts) in
 * the given row view and stores them in a ChildViewHolder. unbind sets them back to null.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StudentPeoplesSituationAccountingActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentPeoplesSituationAccountingActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a child layout missing any of these ids fails here, inside the
   * ChildViewHolder constructor, rather than later at setText.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.houseManageItemChildId = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'"), R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildName = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'"), R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildHanCnt = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_child_han_count, "field 'houseManageItemChildHanCnt'"), R.id.house_manage_item_child_han_count, "field 'houseManageItemChildHanCnt'");
    target.houseManageItemChildOtherCnt = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_child_other_count, "field 'houseManageItemChildOtherCnt'"), R.id.house_manage_item_child_other_count, "field 'houseManageItemChildOtherCnt'");
  }

  /**
   * Clears the same four fields that bind fills.
   */
  @Override public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildHanCnt = null;
    target.houseManageItemChildOtherCnt = null;
  }
}
