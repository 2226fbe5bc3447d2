/*
 * Binds the six TextViews of one floor row in the premise detail list to the fields of the
 * adapter's ViewHolder, and clears them again on unbind. The ViewHolder constructor starts the
 * bind with the freshly inflated row as source, so each id must be present in the row layout.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManagePremiseDetialActivity$MyAdapter$ViewHolder$$ViewBinder<T extends HouseManagePremiseDetialActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws with the quoted field name if the row lacks that id. The ids come
   * from the imported com.brabeno.app.R.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_floor_no, "field 'itemFloorNo'");
    target.itemFloorNo = (TextView) finder.castView(view, R.id.item_floor_no, "field 'itemFloorNo'");
    view = finder.findRequiredView(source, R.id.item_sushe_count, "field 'itemSusheCount'");
    target.itemSusheCount = (TextView) finder.castView(view, R.id.item_sushe_count, "field 'itemSusheCount'");
    view = finder.findRequiredView(source, R.id.item_chuangwei_count, "field 'itemChuangweiCount'");
    target.itemChuangweiCount = (TextView) finder.castView(view, R.id.item_chuangwei_count, "field 'itemChuangweiCount'");
    view = finder.findRequiredView(source, R.id.item_ruzhu_count, "field 'itemRuzhuCount'");
    target.itemRuzhuCount = (TextView) finder.castView(view, R.id.item_ruzhu_count, "field 'itemRuzhuCount'");
    view = finder.findRequiredView(source, R.id.item_empty_count, "field 'itemEmptyCount'");
    target.itemEmptyCount = (TextView) finder.castView(view, R.id.item_empty_count, "field 'itemEmptyCount'");
    view = finder.findRequiredView(source, R.id.item_ruzhu_rate, "field 'itemRuzhuRate'");
    target.itemRuzhuRate = (TextView) finder.castView(view, R.id.item_ruzhu_rate, "field 'itemRuzhuRate'");
  }

  /**
   * Nulls all six fields so the holder no longer references the row's views.
   */
  @Override
  public void unbind(T target) {
    target.itemFloorNo = null;
    target.itemSusheCount = null;
    target.itemChuangweiCount = null;
    target.itemRuzhuCount = null;
    target.itemEmptyCount = null;
    target.itemRuzhuRate = null;
  }
}
