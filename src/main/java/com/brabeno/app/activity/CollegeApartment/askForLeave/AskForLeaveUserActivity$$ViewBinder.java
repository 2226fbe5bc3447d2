/*
 * Connects each view of AskForLeaveUserActivity's layout to the matching field of the target
 * activity, and routes the clickable ones to its single onViewClicked handler. bind finds each
 * required view in source by resource id, casts it to the field's type and stores it on target.
 * Five views (back button, right text, start time, end time, submit) also get a debouncing click
 * listener that forwards the clicked view. unbind is the reverse step and nulls all eleven fields
 * bound here.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AskForLeaveUserActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.askForLeave.AskForLeaveUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method; findRequiredView puts it in
        // the error it raises when the layout has no view with this id. The same view is then
        // reused for the cast and the listener.
        view = finder.findRequiredView(source, R.id.left_Button, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = finder.castView(view, R.id.left_Button, "field 'leftButton'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap reaches onViewClicked once. The clicked view is passed on so the target can switch
        // on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        // This id comes from the io.rong.imkit R class rather than the app's own R, so the layout
        // must contain a view carrying that library's id.
        target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        target.unReadPoint = finder.castView(finder.findRequiredView(source, R.id.unread_count_text, "field 'unReadPoint'"), R.id.unread_count_text, "field 'unReadPoint'");
        target.tvMyRoom = finder.castView(finder.findRequiredView(source, R.id.tv_my_room, "field 'tvMyRoom'"), R.id.tv_my_room, "field 'tvMyRoom'");
        view = finder.findRequiredView(source, R.id.tv_leave_start_time, "field 'tvLeaveStartTime' and method 'onViewClicked'");
        target.tvLeaveStartTime = finder.castView(view, R.id.tv_leave_start_time, "field 'tvLeaveStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_leave_end_time, "field 'tvLeaveEndTime' and method 'onViewClicked'");
        target.tvLeaveEndTime = finder.castView(view, R.id.tv_leave_end_time, "field 'tvLeaveEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        // The day count and reason views are bound without listeners; the activity only reads
        // their text when submitting.
        target.tvLeaveDaysCount = finder.castView(finder.findRequiredView(source, R.id.tv_leave_days_count, "field 'tvLeaveDaysCount'"), R.id.tv_leave_days_count, "field 'tvLeaveDaysCount'");
        target.etReason = finder.castView(finder.findRequiredView(source, R.id.et_reason, "field 'etReason'"), R.id.et_reason, "field 'etReason'");
        view = finder.findRequiredView(source, R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
        target.btnDoSubmit = finder.castView(view, R.id.btn_do_submit, "field 'btnDoSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Click listeners set in bind stay on the views; only the fields are cleared, so the
        // target must not use them after this call.
        target.leftButton = null;
        target.titleTxt = null;
        target.txtTitleLayout = null;
        target.rightText = null;
        target.unReadPoint = null;
        target.tvMyRoom = null;
        target.tvLeaveStartTime = null;
        target.tvLeaveEndTime = null;
        target.tvLeaveDaysCount = null;
        target.etReason = null;
        target.btnDoSubmit = null;
    }
}
