/*
 * Connects the detail screen's fields to the views in its inflated layout. bind looks up each view
 * by id in source and casts it into the matching field of target, and unbind sets the same fields
 * back to null. The set of fields handled in bind and unbind is the same, so a field added to the
 * activity with @Bind needs a lookup pair here and a null assignment in unbind.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * The type bound on T lets bind and unbind write the activity's package-private view fields
 * directly, without reflection.
 */
public class ManageFloorRoomDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManageFloorRoomDetialActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled strictly in the order written; if a lookup throws partway through, the
   * fields before it stay assigned and the rest stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until it has been cast
    // into its field.
    View view;
    // For each field, the same id must be passed to both findRequiredView and castView.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    // findRequiredView throws when no view with that id exists in source rather than returning
    // null, and the description string names the field in that error.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // R here is the imported io.rong.imkit.R, matching the activity's @Bind on titleTxt. Every
    // field from roomDetialBasicTitle on qualifies com.brabeno.app.R explicitly, so the two must
    // not be swapped.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // This id is written with an underscore while its field is camel-cased; the description keeps
    // the field name, so an error points at the Java field and not at the layout id.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // From here on every id comes from com.brabeno.app.R; the cast target is inferred from the
    // field's declared type, for example TextView here.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
    target.roomDetialBasicTitle = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'");
    target.roomDetialNum = finder.castView(view, com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'");
    target.roomDetialType = finder.castView(view, com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
    target.roomDetialWAndH = finder.castView(view, com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'");
    target.roomDetialArea = finder.castView(view, com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
    target.roomDetialElectricNum = finder.castView(view, com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
    target.roomDetialWaterNum = finder.castView(view, com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_balance, "field 'roomDetialBalance'");
    target.roomDetialBalance = finder.castView(view, com.brabeno.app.R.id.room_detial_balance, "field 'roomDetialBalance'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_margin, "field 'roomDetialMargin'");
    target.roomDetialMargin = finder.castView(view, com.brabeno.app.R.id.room_detial_margin, "field 'roomDetialMargin'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
    target.roomDetialNenghaoQuery = finder.castView(view, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_fixed_assets, "field 'roomDetialFixedAssets'");
    target.roomDetialFixedAssets = finder.castView(view, com.brabeno.app.R.id.room_detial_fixed_assets, "field 'roomDetialFixedAssets'");
    // castView infers ListView from the field type, so the view with this id in the layout must be
    // a ListView or the cast fails.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_list, "field 'roomDetialList'");
    target.roomDetialList = finder.castView(view, com.brabeno.app.R.id.room_detial_list, "field 'roomDetialList'");
    // This container is inferred as LinearLayout, and the activity toggles its visibility after
    // data loads.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_fixed_assets_layout, "field 'roomDetialFixedAssetsLayout'");
    target.roomDetialFixedAssetsLayout = finder.castView(view, com.brabeno.app.R.id.room_detial_fixed_assets_layout, "field 'roomDetialFixedAssetsLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
    target.roomDetialBasicCode = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_door_direction, "field 'roomDoorDirection'");
    target.roomDoorDirection = finder.castView(view, com.brabeno.app.R.id.room_door_direction, "field 'roomDoorDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_window_direction, "field 'roomWindowDirection'");
    target.roomWindowDirection = finder.castView(view, com.brabeno.app.R.id.room_window_direction, "field 'roomWindowDirection'");
    // This lookup is cast to ImageView rather than TextView because the activity only toggles its
    // visibility.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_kongtiao_icon, "field 'roomDetialBasicKongtiaoIcon'");
    target.roomDetialBasicKongtiaoIcon = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_kongtiao_icon, "field 'roomDetialBasicKongtiaoIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    // This is the last field bound; the activity shows or hides this container based on whether
    // the room has an update time.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  /**
   * Clearing every field drops the activity's references to its views; unbind touches only fields,
   * so any listeners set on those views are left in place.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.roomDetialBasicTitle = null;
    target.roomDetialNum = null;
    target.roomDetialType = null;
    target.roomDetialWAndH = null;
    target.roomDetialArea = null;
    target.roomDetialElectricNum = null;
    target.roomDetialWaterNum = null;
    target.roomDetialBalance = null;
    target.roomDetialMargin = null;
    target.roomDetialNenghaoQuery = null;
    target.roomDetialFixedAssets = null;
    target.roomDetialList = null;
    target.roomDetialFixedAssetsLayout = null;
    target.roomDetialBasicCode = null;
    target.roomDoorDirection = null;
    target.roomWindowDirection = null;
    target.roomDetialBasicKongtiaoIcon = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
  }
}
