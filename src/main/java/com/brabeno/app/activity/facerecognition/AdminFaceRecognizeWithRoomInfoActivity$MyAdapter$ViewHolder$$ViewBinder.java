/*
 * Attaches the four text views of one area (group) row, the name and three counts, to a
 * ViewHolder. Each newly inflated group row triggers bind through the ViewHolder constructor;
 * unbind clears those four fields.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AdminFaceRecognizeWithRoomInfoActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.AdminFaceRecognizeWithRoomInfoActivity.MyAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view that can't be cast to the field's type, makes bind fail with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    target.houseManageItemRoomCnt = finder.castView(view, R.id.house_manage_item_roomcount, "field 'houseManageItemRoomCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_bedcount, "field 'houseManageItemBedCnt'");
    target.houseManageItemBedCnt = finder.castView(view, R.id.house_manage_item_bedcount, "field 'houseManageItemBedCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
    target.houseManageItemReadyGraduateCnt = finder.castView(view, R.id.house_manage_item_ready_graduate_count, "field 'houseManageItemReadyGraduateCnt'");
  }

  /**
   * Releases exactly the four references that bind assigned.
   */
  @Override public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemRoomCnt = null;
    target.houseManageItemBedCnt = null;
    target.houseManageItemReadyGraduateCnt = null;
  }
}
