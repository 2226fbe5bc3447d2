/*
 * Fills a building row holder's four text views from an inflated child row. bind finds each
 * required id in the row and casts it into the holder's field, and unbind clears those fields
 * again. The adapter's child holder calls bind from its constructor. That means the fields are set
 * before getChildView writes the row number, the building name and the two counts.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatAuditActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatAuditActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    // The field names differ from the ids by a Cnt suffix, so each id is paired with its field
    // only by this explicit line, not by name.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_audited, "field 'houseManageItemChildAuditedCnt'");
    target.houseManageItemChildAuditedCnt = finder.castView(view, R.id.house_manage_item_child_audited, "field 'houseManageItemChildAuditedCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_not_audit, "field 'houseManageItemChildNotAuditCnt'");
    target.houseManageItemChildNotAuditCnt = finder.castView(view, R.id.house_manage_item_child_not_audit, "field 'houseManageItemChildNotAuditCnt'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildAuditedCnt = null;
    target.houseManageItemChildNotAuditCnt = null;
  }
}
