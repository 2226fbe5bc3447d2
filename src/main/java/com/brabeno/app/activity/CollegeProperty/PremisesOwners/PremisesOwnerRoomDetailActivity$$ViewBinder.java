/*
 * Connects the views of the room-detail screen to the activity's fields and sends four of them to
 * one shared click handler. bind looks up each view in the source by id, casts it to the field's
 * declared type and assigns it on the target. The four clickable views get a
 * DebouncingOnClickListener that forwards the tapped view to target.onViewClicked, which branches
 * on its id. unbind sets the same 19 fields back to null, so the target no longer holds those
 * views.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * The binder is generic over the activity type, so it also serves subclasses; it writes the
 * package-private fields directly, which only works because it shares the activity's package.
 */
public class PremisesOwnerRoomDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerRoomDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for the four clickable views, so each is looked up once and then both
    // assigned to its field and given its listener.
    View view;
    // findRequiredView throws, with the description string in the message, when the id is missing
    // from the layout, so every id bound here must exist in the inflated layout. The unqualified R
    // in this file is the imported io.rong.imkit.R.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    // castView converts the found view to the field's type and fails with the given description if
    // the view has another class.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener ignores a further click that arrives before it re-enables itself on
    // the main thread, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleTxt is resolved through io.rong.imkit.R, matching its @Bind annotation. Most other
    // fields use com.brabeno.app.R.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.layoutChangePhone = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'"), com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangeTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'"), com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.changeTimeLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'"), com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    target.roomDetialNum = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'"), com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'");
    target.roomDetialType = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'"), com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'");
    target.roomModel = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.room_model, "field 'roomModel'"), com.brabeno.app.R.id.room_model, "field 'roomModel'");
    target.roomDetialArea = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'"), com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'");
    target.roomDetialWAndH = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'"), com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
    target.roomDoorDirection = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.room_door_direction, "field 'roomDoorDirection'"), com.brabeno.app.R.id.room_door_direction, "field 'roomDoorDirection'");
    target.roomWindowDirection = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.room_window_direction, "field 'roomWindowDirection'"), com.brabeno.app.R.id.room_window_direction, "field 'roomWindowDirection'");
    target.roomDetialElectricNum = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'"), com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
    target.roomDetialWaterNum = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'"), com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
    // The gallery and energy entries follow the same lookup, assign and listen steps; the view id
    // passed to onViewClicked picks the branch that runs.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_tuji, "field 'roomDetialTuji' and method 'onViewClicked'");
    target.roomDetialTuji = finder.castView(view, com.brabeno.app.R.id.room_detial_tuji, "field 'roomDetialTuji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery' and method 'onViewClicked'");
    target.roomDetialNenghaoQuery = finder.castView(view, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.roomDetialBasicLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_layout, "field 'roomDetialBasicLayout'"), com.brabeno.app.R.id.room_detial_basic_layout, "field 'roomDetialBasicLayout'");
    // listView also resolves through the imported io.rong.imkit.R, like leftButton and titleTxt.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add_item, "field 'btnAddItem' and method 'onViewClicked'");
    target.btnAddItem = finder.castView(view, com.brabeno.app.R.id.btn_add_item, "field 'btnAddItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
    target.roomDetialNum = null;
    target.roomDetialType = null;
    target.roomModel = null;
    target.roomDetialArea = null;
    target.roomDetialWAndH = null;
    target.roomDoorDirection = null;
    target.roomWindowDirection = null;
    target.roomDetialElectricNum = null;
    target.roomDetialWaterNum = null;
    target.roomDetialTuji = null;
    target.roomDetialNenghaoQuery = null;
    target.roomDetialBasicLayout = null;
    target.listView = null;
    target.btnAddItem = null;
  }
}
