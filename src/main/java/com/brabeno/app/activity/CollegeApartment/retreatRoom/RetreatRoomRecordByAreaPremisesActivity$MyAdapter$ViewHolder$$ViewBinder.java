/*
 * Fills the three text views of one area row's holder from its inflated view. ViewHolder's
 * constructor calls this through ButterKnife.bind, and getGroupView then writes the area name and
 * its two counts into them.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomRecordByAreaPremisesActivity$MyAdapter$ViewHolder$$ViewBinder<T extends RetreatRoomRecordByAreaPremisesActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id fails with the quoted field name, and castView gives each view its TextView type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.houseManageItemName = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'"), R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemGraduateRetreat = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_graduate_retreat, "field 'houseManageItemGraduateRetreat'"), R.id.house_manage_item_graduate_retreat, "field 'houseManageItemGraduateRetreat'");
    target.houseManageItemReset = finder.castView(finder.findRequiredView(source, R.id.house_manage_item_reset, "field 'houseManageItemReset'"), R.id.house_manage_item_reset, "field 'houseManageItemReset'");
  }

  /**
   * Nulls the three fields bind set.
   */
  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemGraduateRetreat = null;
    target.houseManageItemReset = null;
  }
}
