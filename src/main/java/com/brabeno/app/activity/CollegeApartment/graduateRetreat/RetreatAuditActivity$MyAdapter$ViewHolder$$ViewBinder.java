/*
 * Sets up an area row holder's three text views (the area name and its audited and not-audit
 * counts) by finding each required id in the group row layout and casting it into the holder.
 * unbind nulls them again. The adapter's group holder runs this from its constructor, before
 * getGroupView reads the fields.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatAuditActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatAuditActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    // A missing id throws at bind time, with the quoted description naming the field that could
    // not be filled.
    view = finder.findRequiredView(source, R.id.house_manage_item_audited, "field 'houseManageItemAuditedCnt'");
    target.houseManageItemAuditedCnt = finder.castView(view, R.id.house_manage_item_audited, "field 'houseManageItemAuditedCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_not_audit, "field 'houseManageItemNotAuditCnt'");
    target.houseManageItemNotAuditCnt = finder.castView(view, R.id.house_manage_item_not_audit, "field 'houseManageItemNotAuditCnt'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemAuditedCnt = null;
    target.houseManageItemNotAuditCnt = null;
  }
}
