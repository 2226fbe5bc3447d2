/*
 * Wires the activity's view fields to the views of its inflated layout and clears them again. bind
 * looks up each id through the finder, casts the view to the field's declared type and stores it
 * on the target. unbind sets the same fourteen fields back to null so the target stops holding
 * those views. The two methods have to stay in step: a field bound in one must be cleared in the
 * other.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import com.brabeno.app.R;

/**
 * T is bounded to the activity so bind and unbind can write its package-private fields directly,
 * which only works because this class sits in the same package as the activity.
 */
public class ManageFloorRoomActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManageFloorRoomActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Reused as scratch for every lookup; only the cast result is kept, in the target's field.
        View view;
        // Every lookup is required: if an id is absent from the inflated layout, binding fails
        // with the quoted field name in the message. One id comes from io.rong.imkit.R and must
        // match the id used in the layout.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
        target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view = finder.findRequiredView(source, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        target.manageFloorRoomCount = finder.castView(view, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        view = finder.findRequiredView(source, R.id.manage_floor_count, "field 'manageFloorCount'");
        target.manageFloorCount = finder.castView(view, R.id.manage_floor_count, "field 'manageFloorCount'");
        view = finder.findRequiredView(source, R.id.floor_left_listview, "field 'floorLeftListview'");
        target.floorLeftListview = finder.castView(view, R.id.floor_left_listview, "field 'floorLeftListview'");
        view = finder.findRequiredView(source, R.id.floor_right_listview, "field 'floorRightListview'");
        target.floorRightListview = finder.castView(view, R.id.floor_right_listview, "field 'floorRightListview'");
        view = finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        target.floorShapeListLayout = finder.castView(view, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
        target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
        view = finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'");
        target.middleDirection = finder.castView(view, R.id.middle_direction, "field 'middleDirection'");
        view = finder.findRequiredView(source, R.id.layout_change_phone, "field 'layoutChangePhone'");
        target.layoutChangePhone = finder.castView(view, R.id.layout_change_phone, "field 'layoutChangePhone'");
        view = finder.findRequiredView(source, R.id.layout_change_time, "field 'layoutChangeTime'");
        target.layoutChangeTime = finder.castView(view, R.id.layout_change_time, "field 'layoutChangeTime'");
        view = finder.findRequiredView(source, R.id.change_time_layout, "field 'changeTimeLayout'");
        target.changeTimeLayout = finder.castView(view, R.id.change_time_layout, "field 'changeTimeLayout'");
    }

    /**
     * Clears every field that bind assigned, in the same order, so the views of a discarded layout
     * are no longer reachable through the activity. No listeners are removed here because bind
     * sets none.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.rightButton = null;
        target.titleTxt = null;
        target.rightText = null;
        target.manageFloorRoomCount = null;
        target.manageFloorCount = null;
        target.floorLeftListview = null;
        target.floorRightListview = null;
        target.floorShapeListLayout = null;
        target.tvTitle2 = null;
        target.middleDirection = null;
        target.layoutChangePhone = null;
        target.layoutChangeTime = null;
        target.changeTimeLayout = null;
    }
}
