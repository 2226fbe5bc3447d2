/*
 * Fills the four TextView fields of the adapter's group-row holder from an inflated area row, and
 * nulls those same four fields on unbind. Each id is required, so the group layout must hold all
 * four.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class VisitorRecordListActivity$MyAdapter$ViewHolder$$ViewBinder<T extends VisitorRecordListActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order through one reused view variable. A missing view raises an error
    // whose message carries the quoted field name.
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    target.houseManageItemRoomCnt = finder.castView(view, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
    target.houseManageItemReadyGraduateCnt = finder.castView(view, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
    // No click listener is attached here, because clicks on group rows are handled in
    // getGroupView.
    view = finder.findRequiredView(source, R.id.new_count_tv, "field 'new_count_tv'");
    target.new_count_tv = finder.castView(view, R.id.new_count_tv, "field 'new_count_tv'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemRoomCnt = null;
    target.houseManageItemReadyGraduateCnt = null;
    target.new_count_tv = null;
  }
}
