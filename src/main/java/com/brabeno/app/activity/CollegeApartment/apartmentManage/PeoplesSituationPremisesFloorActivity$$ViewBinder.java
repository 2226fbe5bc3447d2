/*
 * Wires the views of the premises-floor screen into the activity's fields and connects the back
 * button to its click handler. bind looks up each id in the given source, casts it to the field's
 * declared type and stores it; the quoted text names the field in the error raised when a required
 * view is absent. unbind clears the same eleven fields, so the target then holds no views.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * Used by ButterKnife.bind on the activity; the generic bound lets the same binder serve any
 * subclass of the activity.
 */
public class PeoplesSituationPremisesFloorActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.PeoplesSituationPremisesFloorActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The first four ids resolve through the imported R class, and the rest through the app's
		// own R class, which is named in full.
		view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
		target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
		// ButterKnife's debouncing listener ignores further clicks until the view's next posted
		// message re-enables them, so one fast double tap reaches onViewClicked once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override
				public void doClick(
					View p0
				) {
					// The clicked view is passed on so the handler can switch on its id.
					target.onViewClicked(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
		view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
		target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
		view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
		target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
		target.premiseAllBedNum = finder.castView(view, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
		target.premiseEmptyBedNum = finder.castView(view, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
		target.premiseRuzhuPersonNum = finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
		target.premiseRuzhuPersonRate = finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
		target.premiseRoomList = finder.castView(view, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_premises_hand_dis_room_layout, "field 'houseManagePremisesHandDisRoomLayout'");
		target.houseManagePremisesHandDisRoomLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_premises_hand_dis_room_layout, "field 'houseManagePremisesHandDisRoomLayout'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
		target.premiseHouseDetialLv = finder.castView(view, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
	}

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
		target.houseManagePremisesHandDisRoomLayout = null;
		target.premiseHouseDetialLv = null;
	}
}
