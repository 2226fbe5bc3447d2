/*
 * Connects each widget field of FastChangeRoomPremisesFloorActivity to its view in the inflated
 * layout, and later releases those fields. ButterKnife calls bind with a Finder and the source to
 * search. Each field is set in two steps: findRequiredView looks up the id, then castView casts
 * the view to the field's declared type. Both steps put the quoted field description into the
 * error they raise when the view is absent or has the wrong type. unbind nulls every field that
 * bind assigns, so the two method bodies must list the same fields.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import io.rong.imkit.R;

/**
 * T is bounded by the activity, so this binder also accepts its subclasses. The binder writes the
 * fields directly, which only works because they are not private in the activity and this class
 * sits in the same package.
 */
public class FastChangeRoomPremisesFloorActivity$$ViewBinder<T extends FastChangeRoomPremisesFloorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. It only carries the found view from
    // findRequiredView to the cast on the following line.
    View view;
    // findRequiredView does not return null. If the layout has no leftButton, bind fails here, and
    // none of the later fields gets assigned. Any missing id stops binding at that point in the
    // same way.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // Only titleTxt uses io.rong.imkit.R, the R imported in this file. Every other id is spelled
    // out as com.brabeno.app.R, so changing the import changes which id this line looks up.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tvTitle2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, com.brabeno.app.R.id.tvTitle2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rightText, "field 'rightText'");
    target.rightText = finder.castView(view, com.brabeno.app.R.id.rightText, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
    target.premiseAllBedNum = finder.castView(view, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
    target.premiseEmptyBedNum = finder.castView(view, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
    target.premiseRuzhuPersonNum = finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
    target.premiseRuzhuPersonRate = finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
    // The cast target is the custom WarpGridView, so the layout must put that class, or a
    // subclass, at this id. The same holds for WrapScrollViewListView at premise_house_detial_lv.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
    target.premiseRoomList = finder.castView(view, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
    target.premiseNum = finder.castView(view, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    target.premiseAllRoomCount = finder.castView(view, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
    target.premiseBuildTime = finder.castView(view, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
    target.premiseBuildArea = finder.castView(view, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.address_name, "field 'addressName'");
    target.addressName = finder.castView(view, com.brabeno.app.R.id.address_name, "field 'addressName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
    target.premiseAddress = finder.castView(view, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
    target.premiseAddressDetial = finder.castView(view, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    target.premiseLocationIcon = finder.castView(view, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    target.premiseAddressLocationLayout = finder.castView(view, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    target.premiseCoordinate = finder.castView(view, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_premises_hand_dis_room_layout, "field 'houseManagePremisesHandDisRoomLayout'");
    target.houseManagePremisesHandDisRoomLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_premises_hand_dis_room_layout, "field 'houseManagePremisesHandDisRoomLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
    target.premiseHouseDetialLv = finder.castView(view, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
  }

  /**
   * Nulls the same 21 fields that bind assigns, so the activity stops holding its views. Any field
   * added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.premiseAllBedNum = null;
    target.premiseEmptyBedNum = null;
    target.premiseRuzhuPersonNum = null;
    target.premiseRuzhuPersonRate = null;
    target.premiseRoomList = null;
    target.premiseNum = null;
    target.premiseAllRoomCount = null;
    target.premiseBuildTime = null;
    target.premiseBuildArea = null;
    target.addressName = null;
    target.premiseAddress = null;
    target.premiseAddressDetial = null;
    target.premiseLocationIcon = null;
    target.premiseAddressLocationLayout = null;
    target.premiseCoordinate = null;
    target.houseManagePremisesHandDisRoomLayout = null;
    target.premiseHouseDetialLv = null;
  }
}
