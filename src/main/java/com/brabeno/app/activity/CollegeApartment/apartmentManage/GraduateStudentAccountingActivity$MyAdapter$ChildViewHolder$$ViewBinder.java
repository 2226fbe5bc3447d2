/*
 * Binds the five TextViews of one building (child) row in the activity's expandable list to a
 * ChildViewHolder. Each view is found by id in the inflated row, cast to TextView and stored on
 * the holder. ChildViewHolder's constructor calls ButterKnife.bind(this, view), which runs bind
 * with that row as the source. Because the holder is kept in the row's tag, each view is looked up
 * only once per inflated row.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GraduateStudentAccountingActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends GraduateStudentAccountingActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the row layout lacks the
    // id, so graduate_premises_child_item must contain all five ids.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    target.houseManageItemChildRoomCnt = finder.castView(view, R.id.house_manage_item_child_roomcount, "field 'houseManageItemChildRoomCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_bedcount, "field 'houseManageItemChildBedCnt'");
    target.houseManageItemChildBedCnt = finder.castView(view, R.id.house_manage_item_child_bedcount, "field 'houseManageItemChildBedCnt'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
    target.houseManageItemChildReadyGraduateCnt = finder.castView(view, R.id.house_manage_item_child_ready_graduate_count, "field 'houseManageItemChildReadyGraduateCnt'");
  }

  @Override
  public void unbind(T target) {
    // Nulling releases the holder's references to the row's views.
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildRoomCnt = null;
    target.houseManageItemChildBedCnt = null;
    target.houseManageItemChildReadyGraduateCnt = null;
  }
}
