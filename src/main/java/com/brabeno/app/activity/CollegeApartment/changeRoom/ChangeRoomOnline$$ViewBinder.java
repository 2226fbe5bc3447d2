/*
 * Connects a ChangeRoomOnline activity to the views of its layout. bind looks up each view by
 * resource id through the Finder, casts it into the matching target field, and on eight of them
 * attaches a debouncing click listener that forwards to target.onClick. unbind clears the same 33
 * fields to null so the activity stops referring to the view tree. bind has to run after the
 * layout has been set, because every lookup here is required and none can be skipped.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

import com.brabeno.app.R;

/**
 * The bound T extends ChangeRoomOnline, so this binder can assign the activity's package-private
 * view fields directly and call its onClick without reflection.
 */
public class ChangeRoomOnline$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnline> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched, normally the same activity as target.
   * findRequiredView throws instead of returning null when an id is absent, and the description
   * string is what names the field or method in that error.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries the found view from the lookup to the
    // cast and the listener setup, so reassigning it does not affect fields already set.
    View view;
    // This description names both the field and the method, because this id is used for the field
    // and for the @OnClick handler.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    // castView converts the found view to the field's declared type, ImageButton here. A layout
    // whose view has a different class fails at this point, using the field description.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // A debouncing listener drops a second click that arrives before the first has been let
    // through, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener in bind calls the same target.onClick. That method chooses what to do by
        // view.getId(), so each id wired here needs a case there or the click does nothing.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views with no listener are only stored for display and for visibility changes
    // made by the activity.
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.promise, "field 'promise'");
    target.promise = finder.castView(view, R.id.promise, "field 'promise'");
    view = finder.findRequiredView(source, R.id.floor, "field 'floor'");
    target.floor = finder.castView(view, R.id.floor, "field 'floor'");
    view = finder.findRequiredView(source, R.id.room_num, "field 'roomNum'");
    target.roomNum = finder.castView(view, R.id.room_num, "field 'roomNum'");
    view = finder.findRequiredView(source, R.id.bed_num, "field 'bedNum'");
    target.bedNum = finder.castView(view, R.id.bed_num, "field 'bedNum'");
    view = finder.findRequiredView(source, R.id.bed_up_down, "field 'bedUpDown'");
    target.bedUpDown = finder.castView(view, R.id.bed_up_down, "field 'bedUpDown'");
    view = finder.findRequiredView(source, R.id.normal_news_layout, "field 'normalNewsLayout'");
    target.normalNewsLayout = finder.castView(view, R.id.normal_news_layout, "field 'normalNewsLayout'");
    // The apply button is wired to onClick, where it opens ChangeRoomOnlineFirst without an
    // existing record.
    view = finder.findRequiredView(source, R.id.apply_change_room, "field 'applyChangeRoom' and method 'onClick'");
    target.applyChangeRoom = finder.castView(view, R.id.apply_change_room, "field 'applyChangeRoom'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // changeState shows the approval label and its colour, which setViews picks from the approve
    // status.
    view = finder.findRequiredView(source, R.id.change_state, "field 'changeState'");
    target.changeState = finder.castView(view, R.id.change_state, "field 'changeState'");
    view = finder.findRequiredView(source, R.id.refuse_reason, "field 'refuseReason'");
    target.refuseReason = finder.castView(view, R.id.refuse_reason, "field 'refuseReason'");
    view = finder.findRequiredView(source, R.id.refuse_select_layout, "field 'refuseSelectLayout'");
    target.refuseSelectLayout = finder.castView(view, R.id.refuse_select_layout, "field 'refuseSelectLayout'");
    view = finder.findRequiredView(source, R.id.change_area, "field 'changeArea'");
    target.changeArea = finder.castView(view, R.id.change_area, "field 'changeArea'");
    view = finder.findRequiredView(source, R.id.change_promise, "field 'changePromise'");
    target.changePromise = finder.castView(view, R.id.change_promise, "field 'changePromise'");
    view = finder.findRequiredView(source, R.id.change_floor, "field 'changeFloor'");
    target.changeFloor = finder.castView(view, R.id.change_floor, "field 'changeFloor'");
    view = finder.findRequiredView(source, R.id.change_room_num, "field 'changeRoomNum'");
    target.changeRoomNum = finder.castView(view, R.id.change_room_num, "field 'changeRoomNum'");
    view = finder.findRequiredView(source, R.id.change_bed_num, "field 'changeBedNum'");
    target.changeBedNum = finder.castView(view, R.id.change_bed_num, "field 'changeBedNum'");
    view = finder.findRequiredView(source, R.id.change_bed_up_down, "field 'changeBedUpDown'");
    target.changeBedUpDown = finder.castView(view, R.id.change_bed_up_down, "field 'changeBedUpDown'");
    view = finder.findRequiredView(source, R.id.air_fee, "field 'airFee'");
    target.airFee = finder.castView(view, R.id.air_fee, "field 'airFee'");
    view = finder.findRequiredView(source, R.id.air_state, "field 'airState'");
    target.airState = finder.castView(view, R.id.air_state, "field 'airState'");
    view = finder.findRequiredView(source, R.id.if_air_layout, "field 'ifAirLayout'");
    target.ifAirLayout = finder.castView(view, R.id.if_air_layout, "field 'ifAirLayout'");
    view = finder.findRequiredView(source, R.id.change_reason, "field 'changeReason'");
    target.changeReason = finder.castView(view, R.id.change_reason, "field 'changeReason'");
    // This button asks for confirmation and then cancels the pending request.
    view = finder.findRequiredView(source, R.id.quxiao_my_huansu, "field 'quxiaoMyHuansu' and method 'onClick'");
    target.quxiaoMyHuansu = finder.castView(view, R.id.quxiao_my_huansu, "field 'quxiaoMyHuansu'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button and change_my_select below both open the edit screen and pass the current record
    // along.
    view = finder.findRequiredView(source, R.id.change_my_change, "field 'changeMyChange' and method 'onClick'");
    target.changeMyChange = finder.castView(view, R.id.change_my_change, "field 'changeMyChange'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_over_state_layout, "field 'selectOverStateLayout'");
    target.selectOverStateLayout = finder.castView(view, R.id.select_over_state_layout, "field 'selectOverStateLayout'");
    view = finder.findRequiredView(source, R.id.change_room_state_layout, "field 'changeRoomStateLayout'");
    target.changeRoomStateLayout = finder.castView(view, R.id.change_room_state_layout, "field 'changeRoomStateLayout'");
    view = finder.findRequiredView(source, R.id.agree_reason, "field 'agreeReason'");
    target.agreeReason = finder.castView(view, R.id.agree_reason, "field 'agreeReason'");
    // change_my_select is wired to the same onClick as change_my_change.
    view = finder.findRequiredView(source, R.id.change_my_select, "field 'changeMySelect' and method 'onClick'");
    target.changeMySelect = finder.castView(view, R.id.change_my_select, "field 'changeMySelect'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agree panel and the outer result layout are the last two views. setViews toggles their
    // visibility for each status.
    view = finder.findRequiredView(source, R.id.change_room_agree_state_layout, "field 'changeRoomAgreeStateLayout'");
    target.changeRoomAgreeStateLayout = finder.castView(view, R.id.change_room_agree_state_layout, "field 'changeRoomAgreeStateLayout'");
    view = finder.findRequiredView(source, R.id.select_over_layout, "field 'selectOverLayout'");
    // selectOverLayout is a RelativeLayout, unlike the other containers, which are LinearLayouts.
    // The cast follows the field type.
    target.selectOverLayout = finder.castView(view, R.id.select_over_layout, "field 'selectOverLayout'");
  }

  /**
   * unbind only drops the field references. The click listeners stay attached to the views, which
   * still hold target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    // The fields are cleared in the same order they were bound, one for each field set in bind.
    target.leftButton = null;
    target.rightText = null;
    target.userIcon = null;
    target.userName = null;
    target.area = null;
    target.promise = null;
    target.floor = null;
    target.roomNum = null;
    target.bedNum = null;
    target.bedUpDown = null;
    target.normalNewsLayout = null;
    target.applyChangeRoom = null;
    target.changeState = null;
    target.refuseReason = null;
    target.refuseSelectLayout = null;
    target.changeArea = null;
    target.changePromise = null;
    target.changeFloor = null;
    target.changeRoomNum = null;
    target.changeBedNum = null;
    target.changeBedUpDown = null;
    target.airFee = null;
    target.airState = null;
    target.ifAirLayout = null;
    target.changeReason = null;
    target.quxiaoMyHuansu = null;
    target.changeMyChange = null;
    target.selectOverStateLayout = null;
    target.changeRoomStateLayout = null;
    target.agreeReason = null;
    target.changeMySelect = null;
    target.changeRoomAgreeStateLayout = null;
    target.selectOverLayout = null;
  }
}
