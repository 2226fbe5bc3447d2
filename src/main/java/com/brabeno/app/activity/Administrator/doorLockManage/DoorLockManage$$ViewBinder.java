/*
 * Binds the five views of the DoorLockManage screen to its fields and routes clicks on three of
 * them to its onViewClicked handler. bind finds each required view by id and casts it into the
 * matching field. For the back button and the two row layouts, it also installs a
 * DebouncingOnClickListener that forwards the clicked view to target.onViewClicked. The two count
 * text views are only bound, with no click handling. unbind clears the five fields.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class DoorLockManage$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockManage> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a missing view is reported
        // against both bindings.
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onViewClicked'");
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        // The debouncing listener ignores further clicks briefly after one is delivered. A quick
        // double tap therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.door_lock_set_count, "field 'mDoorLockSetCount'");
        target.mDoorLockSetCount = finder.castView(view, R.id.door_lock_set_count, "field 'mDoorLockSetCount'");
        view = finder.findRequiredView(source, R.id.door_lock_set_layout, "field 'mDoorLockSetLayout' and method 'onViewClicked'");
        target.mDoorLockSetLayout = finder.castView(view, R.id.door_lock_set_layout, "field 'mDoorLockSetLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.door_lock_auth_count, "field 'mDoorLockAuthCount'");
        target.mDoorLockAuthCount = finder.castView(view, R.id.door_lock_auth_count, "field 'mDoorLockAuthCount'");
        view = finder.findRequiredView(source, R.id.door_lock_auth_layout, "field 'mDoorLockAuthLayout' and method 'onViewClicked'");
        target.mDoorLockAuthLayout = finder.castView(view, R.id.door_lock_auth_layout, "field 'mDoorLockAuthLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    // Only the fields are nulled here; the click listeners remain set on the views themselves.
    @Override
    public void unbind(T target) {
        target.mLeftButton = null;
        target.mDoorLockSetCount = null;
        target.mDoorLockSetLayout = null;
        target.mDoorLockAuthCount = null;
        target.mDoorLockAuthLayout = null;
    }
}
