/*
 * Finds the name view and the four count views of one group row and stores them in a ViewHolder.
 * unbind clears them again.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class LeaveMgrByAreaPremisesActivity$MyAdapter$ViewHolder$$ViewBinder<T extends LeaveMgrByAreaPremisesActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_count1, "field 'houseManageItemDaiShenPi'");
    target.houseManageItemDaiShenPi = finder.castView(view, R.id.house_manage_item_count1, "field 'houseManageItemDaiShenPi'");
    view = finder.findRequiredView(source, R.id.house_manage_item_count2, "field 'houseManageItemDaiXiaoJia'");
    target.houseManageItemDaiXiaoJia = finder.castView(view, R.id.house_manage_item_count2, "field 'houseManageItemDaiXiaoJia'");
    view = finder.findRequiredView(source, R.id.house_manage_item_count3, "field 'houseManageItemYiXiaoJia'");
    target.houseManageItemYiXiaoJia = finder.castView(view, R.id.house_manage_item_count3, "field 'houseManageItemYiXiaoJia'");
    view = finder.findRequiredView(source, R.id.house_manage_item_count4, "field 'houseManageItemYiJuJue'");
    target.houseManageItemYiJuJue = finder.castView(view, R.id.house_manage_item_count4, "field 'houseManageItemYiJuJue'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemDaiShenPi = null;
    target.houseManageItemDaiXiaoJia = null;
    target.houseManageItemYiXiaoJia = null;
    target.houseManageItemYiJuJue = null;
  }
}
