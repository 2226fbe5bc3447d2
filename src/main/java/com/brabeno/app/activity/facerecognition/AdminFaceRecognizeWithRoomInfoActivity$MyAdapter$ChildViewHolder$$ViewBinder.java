/*
 * Attaches the five text views of one premises row in the expandable list to a ChildViewHolder: a
 * position number, a name and three counts. Each newly inflated child row triggers bind through
 * the ChildViewHolder constructor, and unbind drops the five references.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AdminFaceRecognizeWithRoomInfoActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.AdminFaceRecognizeWithRoomInfoActivity.MyAdapter.ChildViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a child layout missing any of these ids makes bind fail with the
    // quoted field name before the holder is tagged onto the row.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    // The same local view variable is reused for each lookup; only the field assignment keeps each
    // result.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    target.houseManageItemChildRoomCnt = finder.castView(view, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_bedcount, "field 'houseManageItemChildBedCnt'");
    target.houseManageItemChildBedCnt = finder.castView(view, R.id.house_manage_item_child_bedcount, "field 'houseManageItemChildBedCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
    target.houseManageItemChildReadyGraduateCnt = finder.castView(view, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
  }

  /**
   * Nulls exactly the fields bind set, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildRoomCnt = null;
    target.houseManageItemChildBedCnt = null;
    target.houseManageItemChildReadyGraduateCnt = null;
  }
}
