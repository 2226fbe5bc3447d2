/*
 * Finds the six text views of one child row inside a row view and stores them in a
 * ChildViewHolder: a row number, a name and four counts. No listeners are attached here, because
 * clicks on child rows are handled by the adapter.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class LeaveMgrByAreaPremisesActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends LeaveMgrByAreaPremisesActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_count1, "field 'houseManageItemChildDaiShenPi'");
    target.houseManageItemChildDaiShenPi = finder.castView(view, R.id.house_manage_item_child_count1, "field 'houseManageItemChildDaiShenPi'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_count2, "field 'houseManageItemChildDaiXiaoJia'");
    target.houseManageItemChildDaiXiaoJia = finder.castView(view, R.id.house_manage_item_child_count2, "field 'houseManageItemChildDaiXiaoJia'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_count3, "field 'houseManageItemChildYiXiaoJia'");
    target.houseManageItemChildYiXiaoJia = finder.castView(view, R.id.house_manage_item_child_count3, "field 'houseManageItemChildYiXiaoJia'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_count4, "field 'houseManageItemChildYiJuJue'");
    target.houseManageItemChildYiJuJue = finder.castView(view, R.id.house_manage_item_child_count4, "field 'houseManageItemChildYiJuJue'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildDaiShenPi = null;
    target.houseManageItemChildDaiXiaoJia = null;
    target.houseManageItemChildYiXiaoJia = null;
    target.houseManageItemChildYiJuJue = null;
  }
}
