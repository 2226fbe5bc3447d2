/*
 * Connects RoomsDanweiAuthActivity's four bound fields to views found by id in the source, sends
 * clicks on the back and search buttons to the activity's onClick, and clears those fields on
 * unbind. bind must run before the fields are used, and after unbind they are null.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RoomsDanweiAuthActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomSourceAuth.RoomsDanweiAuthActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, and the description string names the field
        // and method in that failure message.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so one tap cannot finish the screen or toggle the popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.right_search, "field 'rightSearch' and method 'onClick'");
        target.rightSearch = finder.castView(view, R.id.right_search, "field 'rightSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.rooms_auth_lv, "field 'roomsAuthLv'");
        target.roomsAuthLv = finder.castView(view, R.id.rooms_auth_lv, "field 'roomsAuthLv'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views.
        target.leftButton = null;
        target.titleTxt = null;
        target.rightSearch = null;
        target.roomsAuthLv = null;
    }
}
