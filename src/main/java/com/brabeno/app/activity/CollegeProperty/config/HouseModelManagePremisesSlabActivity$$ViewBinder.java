/*
 * Connects the activity's view fields to the layout. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. For the left button, the right
 * text and the address-location layout it also adds a debounced click listener that forwards the
 * tapped view to target.onViewClicked. unbind clears every field bind set. bind has to run before
 * the activity reads any of these fields; after unbind, any use of them finds null.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded to the activity type so that bind and unbind can write its package-visible fields
 * directly, with no reflection.
 */
public class HouseModelManagePremisesSlabActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.HouseModelManagePremisesSlabActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Does one lookup and one cast per field, in layout order. A listener is attached right after
   * the cast, while view still refers to that same widget.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView call replaces it.
    View view;
    // findRequiredView fails at once with the quoted description if the id is missing from the
    // source, so a layout that lacks one of these views breaks binding instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // ButterKnife's debouncing listener ignores a second tap that arrives before its reset runs,
    // so a quick double tap on back calls onViewClicked only once. The activity's switch then
    // dispatches on the id of the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title view is looked up with an id from io.rong.imkit.R, not the app's own R. The
    // activity's layout must contain a view with that id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    // The right text is both stored and made clickable. In the activity a tap there opens the
    // batch-settings popup, so this listener is the only way that menu appears.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The premise detail text views below only get a field, with no listener. showPremisesInfo
    // fills them after every detail fetch.
    view = finder.findRequiredView(source, R.id.premise_num, "field 'premiseNum'");
    target.premiseNum = finder.castView(view, R.id.premise_num, "field 'premiseNum'");
    view = finder.findRequiredView(source, R.id.premise_type, "field 'premiseType'");
    target.premiseType = finder.castView(view, R.id.premise_type, "field 'premiseType'");
    view = finder.findRequiredView(source, R.id.premise_build_time, "field 'premiseBuildTime'");
    target.premiseBuildTime = finder.castView(view, R.id.premise_build_time, "field 'premiseBuildTime'");
    view = finder.findRequiredView(source, R.id.premise_build_area, "field 'premiseBuildArea'");
    target.premiseBuildArea = finder.castView(view, R.id.premise_build_area, "field 'premiseBuildArea'");
    view = finder.findRequiredView(source, R.id.premise_floor_count, "field 'premiseFloorCount'");
    target.premiseFloorCount = finder.castView(view, R.id.premise_floor_count, "field 'premiseFloorCount'");
    view = finder.findRequiredView(source, R.id.premise_floor_room_count, "field 'premiseFloorRoomCount'");
    target.premiseFloorRoomCount = finder.castView(view, R.id.premise_floor_room_count, "field 'premiseFloorRoomCount'");
    view = finder.findRequiredView(source, R.id.premise_room_area, "field 'premiseRoomArea'");
    target.premiseRoomArea = finder.castView(view, R.id.premise_room_area, "field 'premiseRoomArea'");
    view = finder.findRequiredView(source, R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    target.premiseAllRoomCount = finder.castView(view, R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    view = finder.findRequiredView(source, R.id.premise_door_direction, "field 'premiseDoorDirection'");
    target.premiseDoorDirection = finder.castView(view, R.id.premise_door_direction, "field 'premiseDoorDirection'");
    view = finder.findRequiredView(source, R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    target.premiseFloorDirection = finder.castView(view, R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    view = finder.findRequiredView(source, R.id.address_name, "field 'addressName'");
    target.addressName = finder.castView(view, R.id.address_name, "field 'addressName'");
    view = finder.findRequiredView(source, R.id.premise_address, "field 'premiseAddress'");
    target.premiseAddress = finder.castView(view, R.id.premise_address, "field 'premiseAddress'");
    view = finder.findRequiredView(source, R.id.premise_address_detial, "field 'premiseAddressDetial'");
    target.premiseAddressDetial = finder.castView(view, R.id.premise_address_detial, "field 'premiseAddressDetial'");
    view = finder.findRequiredView(source, R.id.premise_location_icon, "field 'premiseLocationIcon'");
    target.premiseLocationIcon = finder.castView(view, R.id.premise_location_icon, "field 'premiseLocationIcon'");
    // The location row is the third clickable view. Its tap opens the boundary screen with the
    // premises coordinates, if there are any.
    view = finder.findRequiredView(source, R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout' and method 'onViewClicked'");
    target.premiseAddressLocationLayout = finder.castView(view, R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.premise_coordinate, "field 'premiseCoordinate'");
    target.premiseCoordinate = finder.castView(view, R.id.premise_coordinate, "field 'premiseCoordinate'");
    view = finder.findRequiredView(source, R.id.premise_desc, "field 'premiseDesc'");
    target.premiseDesc = finder.castView(view, R.id.premise_desc, "field 'premiseDesc'");
    // remarkLayout and changeTimeLayout are containers whose visibility showPremisesInfo switches,
    // while their child text views are bound separately.
    view = finder.findRequiredView(source, R.id.remark_lay, "field 'remarkLayout'");
    target.remarkLayout = finder.castView(view, R.id.remark_lay, "field 'remarkLayout'");
    view = finder.findRequiredView(source, R.id.premises_entrance, "field 'premisesEntrance'");
    target.premisesEntrance = finder.castView(view, R.id.premises_entrance, "field 'premisesEntrance'");
    view = finder.findRequiredView(source, R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, R.id.layout_change_time, "field 'layoutChangeTime'");
    // Only the view lookup happens here for both lists. The activity then gives them layout
    // managers and adapters in initViews, which must come after this binding.
    view = finder.findRequiredView(source, R.id.unit_list_view, "field 'mUnitListView'");
    target.mUnitListView = finder.castView(view, R.id.unit_list_view, "field 'mUnitListView'");
    view = finder.findRequiredView(source, R.id.floor_list_view, "field 'mFloorListView'");
    target.mFloorListView = finder.castView(view, R.id.floor_list_view, "field 'mFloorListView'");
    view = finder.findRequiredView(source, R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  /**
   * Releases the references set in bind, in the same order, so the activity no longer holds its
   * destroyed views.
   */
  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listeners stay attached to the views themselves.
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.premiseNum = null;
    target.premiseType = null;
    target.premiseBuildTime = null;
    target.premiseBuildArea = null;
    target.premiseFloorCount = null;
    target.premiseFloorRoomCount = null;
    target.premiseRoomArea = null;
    target.premiseAllRoomCount = null;
    target.premiseDoorDirection = null;
    target.premiseFloorDirection = null;
    target.addressName = null;
    target.premiseAddress = null;
    target.premiseAddressDetial = null;
    target.premiseLocationIcon = null;
    target.premiseAddressLocationLayout = null;
    target.premiseCoordinate = null;
    target.premiseDesc = null;
    target.remarkLayout = null;
    target.premisesEntrance = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.mUnitListView = null;
    target.mFloorListView = null;
    target.changeTimeLayout = null;
  }
}
