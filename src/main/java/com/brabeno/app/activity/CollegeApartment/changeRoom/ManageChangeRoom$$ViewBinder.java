/*
 * Wires the views of a ManageChangeRoom activity to its fields and routes clicks back to it. bind
 * looks up each view by resource id in the source, casts it to the field's widget type and stores
 * it on the target. Six of the nine views also get a click listener that forwards to the target's
 * single onClick, which then tells them apart by view id. unbind clears the same nine fields, so
 * after it the activity must not use them. bind must run after the layout is set, since every
 * lookup here is required.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * The binder writes the target's fields directly, so those fields must stay visible to this
 * package and cannot be made private.
 */
public class ManageChangeRoom$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ManageChangeRoom> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the quoted description when the id is
        // absent from the layout. A renamed or removed id therefore shows up at bind time rather
        // than as a null field later.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a double tap reaches onClick once. Each listener passes the clicked view on,
        // so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // titleTxt takes its id from io.rong.imkit.R, which is the R imported in this file,
        // matching the activity's @Bind. Every other id is qualified with com.brabeno.app.R.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        // layoutName and changeRoomState get no listener; they only display text.
        target.layoutName = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.layout_name, "field 'layoutName'"), com.brabeno.app.R.id.layout_name, "field 'layoutName'");
        target.changeRoomState = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.change_room_state, "field 'changeRoomState'"), com.brabeno.app.R.id.change_room_state, "field 'changeRoomState'");
        // The switch is a ToggleButton, so its checked state has already flipped by the time
        // doClick runs. onClick reads that new state.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.change_room_state_switch, "field 'changeRoomStateSwitch' and method 'onClick'");
        target.changeRoomStateSwitch = (ToggleButton) finder.castView(view, com.brabeno.app.R.id.change_room_state_switch, "field 'changeRoomStateSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.history_count, "field 'historyCount' and method 'onClick'");
        target.historyCount = (TextView) finder.castView(view, com.brabeno.app.R.id.history_count, "field 'historyCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.approve_process_state, "field 'approveProcessState' and method 'onClick'");
        target.approveProcessState = (TextView) finder.castView(view, com.brabeno.app.R.id.approve_process_state, "field 'approveProcessState'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.manager_history_count, "field 'managerHistoryCount' and method 'onClick'");
        target.managerHistoryCount = (TextView) finder.castView(view, com.brabeno.app.R.id.manager_history_count, "field 'managerHistoryCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.quick_change_room, "field 'quickChangeRoom' and method 'onClick'");
        target.quickChangeRoom = (TextView) finder.castView(view, com.brabeno.app.R.id.quick_change_room, "field 'quickChangeRoom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Clears the nine fields that bind set; the listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.layoutName = null;
        target.changeRoomState = null;
        target.changeRoomStateSwitch = null;
        target.historyCount = null;
        target.approveProcessState = null;
        target.managerHistoryCount = null;
        target.quickChangeRoom = null;
    }
}
