/*
 * Wires the views of EditSelectRoomOnlineWork to its fields and routes their clicks to its onClick
 * method. bind looks up each view by id in the source, casts it to the field's widget type and
 * stores it on the target. Seven of the views also get a debounced click listener that calls
 * target.onClick with the tapped view, so the activity's switch on view id decides what happens.
 * unbind clears the same eleven fields, so bind must run before the fields are read, and after
 * unbind they are null again.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * Typed on the activity class so the listeners can call its onClick and assign its package-visible
 * fields directly.
 */
public class EditSelectRoomOnlineWork$$ViewBinder<T extends EditSelectRoomOnlineWork> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so a single lookup
        // feeds both the cast and setOnClickListener.
        View view;
        // findRequiredView fails with the quoted description when the layout has no view with this
        // id, instead of returning null.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton' and method 'onClick'");
        target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // DebouncingOnClickListener collapses rapid repeated taps, so a double tap does not open a
        // picker or send the save request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // titleTxt is resolved through the imported R class rather than com.brabeno.app.R, so that
        // class must carry the same titleTxt id.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        // Bound without a listener; the title layout and the task name are used only through their
        // fields.
        target.txtTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        target.taskName = (EditText) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.task_name, "field 'taskName'"), com.brabeno.app.R.id.task_name, "field 'taskName'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_start_time, "field 'taskStartTime' and method 'onClick'");
        target.taskStartTime = (TextView) finder.castView(view, com.brabeno.app.R.id.task_start_time, "field 'taskStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_end_time, "field 'taskEndTime' and method 'onClick'");
        target.taskEndTime = (TextView) finder.castView(view, com.brabeno.app.R.id.task_end_time, "field 'taskEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_auth_student, "field 'taskAuthStudent' and method 'onClick'");
        target.taskAuthStudent = (TextView) finder.castView(view, com.brabeno.app.R.id.task_auth_student, "field 'taskAuthStudent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_look_woju, "field 'taskLookWoju' and method 'onClick'");
        target.taskLookWoju = (TextView) finder.castView(view, com.brabeno.app.R.id.task_look_woju, "field 'taskLookWoju'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A ToggleButton flips its checked state before its click listener runs, so onClick
        // already sees the new state when it shows or hides taskLookWoju.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.task_woju_switch, "field 'taskWojuSwitch' and method 'onClick'");
        target.taskWojuSwitch = (ToggleButton) finder.castView(view, com.brabeno.app.R.id.task_woju_switch, "field 'taskWojuSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.open_select_room, "field 'openSelectRoom' and method 'onClick'");
        target.openSelectRoom = (TextView) finder.castView(view, com.brabeno.app.R.id.open_select_room, "field 'openSelectRoom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // taskShenpiSwitch gets no listener; its checked state is read only when the task is
        // saved.
        target.taskShenpiSwitch = (ToggleButton) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.task_shenpi_switch, "field 'taskShenpiSwitch'"), com.brabeno.app.R.id.task_shenpi_switch, "field 'taskShenpiSwitch'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the references to the views once the target is unbound.
        target.leftButton = null;
        target.titleTxt = null;
        target.txtTitleLayout = null;
        target.taskName = null;
        target.taskStartTime = null;
        target.taskEndTime = null;
        target.taskAuthStudent = null;
        target.taskLookWoju = null;
        target.taskWojuSwitch = null;
        target.openSelectRoom = null;
        target.taskShenpiSwitch = null;
    }
}
