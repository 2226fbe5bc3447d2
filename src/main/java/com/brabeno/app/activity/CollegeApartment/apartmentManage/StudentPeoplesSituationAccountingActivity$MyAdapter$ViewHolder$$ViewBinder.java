/*
 * Fills a group-row ViewHolder with its area-name view and two count views found in the row view,
 * and clears them again in unbind.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StudentPeoplesSituationAccountingActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentPeoplesSituationAccountingActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Required lookups: a group layout without any of these three ids fails here, inside the
   * ViewHolder constructor.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.houseManageItemName = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'"), R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemHanCnt = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_han_count, "field 'houseManageItemHanCnt'"), R.id.house_manage_item_han_count, "field 'houseManageItemHanCnt'");
    target.houseManageItemOtherCnt = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_other_count, "field 'houseManageItemOtherCnt'"), R.id.house_manage_item_other_count, "field 'houseManageItemOtherCnt'");
  }

  @Override public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemHanCnt = null;
    target.houseManageItemOtherCnt = null;
  }
}
