/*
 * Connects a SetFloorResActivity to its views. bind finds the back button, right-side text, asset
 * count label, fixed-assets list and add-resource button by id and stores each in the target.
 * Three of them (back, right text and add) forward clicks to the one onClick method, which tells
 * them apart by view id. unbind nulls the same five fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SetFloorResActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.SetFloorResActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // all five views must exist.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.assets_count, "field 'assetsCount'");
    target.assetsCount = finder.castView(view, R.id.assets_count, "field 'assetsCount'");
    view = finder.findRequiredView(source, R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    target.floorAddRoomFixedAssetsList = finder.castView(view, R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    view = finder.findRequiredView(source, R.id.add_guding_res, "field 'addGudingRes' and method 'onClick'");
    target.addGudingRes = finder.castView(view, R.id.add_guding_res, "field 'addGudingRes'");
    // All three listeners call the same target.onClick, so a new clickable view needs its own case
    // in that method's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.assetsCount = null;
    target.floorAddRoomFixedAssetsList = null;
    target.addGudingRes = null;
  }
}
