/*
 * Fills the six TextView fields of one ChildViewHolder from an inflated child row of
 * HasAuthRoomActivity's list, and clears them in unbind. The holder's constructor calls
 * ButterKnife.bind(this, view) with the row as source, so each lookup searches only inside that
 * row and each recycled row keeps its own set of views. Each lookup is required: if the row layout
 * lacks one of these ids, or has another widget type there, bind throws instead of leaving a field
 * null.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HasAuthRoomActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends HasAuthRoomActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view shows the 1-based position within the group that getChildView writes, not a server
    // id.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = (TextView) finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = (TextView) finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
    target.houseManageItemChildSushenumber = (TextView) finder.castView(view, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
    target.houseManageItemChildChuangnumber = (TextView) finder.castView(view, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
    target.houseManageItemChildRuzhunumber = (TextView) finder.castView(view, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
    // The rate view receives the percentage text that getChildView computes from person and bed
    // counts.
    target.houseManageItemChildRuzhurate = (TextView) finder.castView(view, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildSushenumber = null;
    target.houseManageItemChildChuangnumber = null;
    target.houseManageItemChildRuzhunumber = null;
    target.houseManageItemChildRuzhurate = null;
  }
}
