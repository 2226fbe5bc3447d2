/*
 * Fills the five TextView fields of the adapter's child-row holder from a premises row view, and
 * clears them on unbind. Every lookup is required, so the child layout must contain all five ids.
 * unbind sets each field that bind assigned back to null.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class VisitorRecordListActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends VisitorRecordListActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are looked up one after another through the shared view variable. A missing id stops
    // binding at that point with an error naming the field.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    target.houseManageItemChildRoomCnt = finder.castView(view, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
    target.houseManageItemChildReadyGraduateCnt = finder.castView(view, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
    // new_count_tv uses the same id as the group-row holder. This works because each holder
    // searches only inside the row view it was given.
    view = finder.findRequiredView(source, R.id.new_count_tv, "field 'new_count_tv'");
    target.new_count_tv = finder.castView(view, R.id.new_count_tv, "field 'new_count_tv'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildRoomCnt = null;
    target.houseManageItemChildReadyGraduateCnt = null;
    target.new_count_tv = null;
  }
}
