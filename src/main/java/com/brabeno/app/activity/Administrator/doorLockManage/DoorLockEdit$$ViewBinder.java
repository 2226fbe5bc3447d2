/*
 * Connects the door-lock form's widgets to the matching package-visible fields of a DoorLockEdit
 * activity, and later clears them. ButterKnife calls bind once the activity's layout is in place.
 * For each of fourteen view ids, bind looks the view up and casts it to the field's declared
 * widget type. unbind sets the same fourteen fields back to null. The id list and the field list
 * here must stay in step with the @Bind annotations declared in DoorLockEdit.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The bound T lets one binder fill any subclass of DoorLockEdit, since it only touches fields
 * declared there. Those fields cannot be private, because this class assigns them directly from
 * outside the activity.
 */
public class DoorLockEdit$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockEdit> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pop_close_button, "field 'mPopCloseButton'");
        target.mPopCloseButton = (ImageButton) finder.castView(view, R.id.pop_close_button, "field 'mPopCloseButton'");
        view = finder.findRequiredView(source, R.id.pop_title_name, "field 'mPopTitleName'");
        target.mPopTitleName = (TextView) finder.castView(view, R.id.pop_title_name, "field 'mPopTitleName'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_name, "field 'mPopDoorLockName'");
        target.mPopDoorLockName = (EditText) finder.castView(view, R.id.pop_door_lock_name, "field 'mPopDoorLockName'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_serial_no, "field 'mPopDoorLockSerialNo'");
        target.mPopDoorLockSerialNo = (EditText) finder.castView(view, R.id.pop_door_lock_serial_no, "field 'mPopDoorLockSerialNo'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_controller_ip, "field 'mPopDoorLockControllerIp'");
        target.mPopDoorLockControllerIp = (EditText) finder.castView(view, R.id.pop_door_lock_controller_ip, "field 'mPopDoorLockControllerIp'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_gateway, "field 'mPopDoorLockGateway'");
        target.mPopDoorLockGateway = (EditText) finder.castView(view, R.id.pop_door_lock_gateway, "field 'mPopDoorLockGateway'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_sub_net, "field 'mPopDoorLockSubNet'");
        target.mPopDoorLockSubNet = (EditText) finder.castView(view, R.id.pop_door_lock_sub_net, "field 'mPopDoorLockSubNet'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_install_location, "field 'mPopDoorLockInstallLocation'");
        target.mPopDoorLockInstallLocation = (TextView) finder.castView(view, R.id.pop_door_lock_install_location, "field 'mPopDoorLockInstallLocation'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_bu_xian, "field 'mPopDoorLockBuXian'");
        target.mPopDoorLockBuXian = (CheckBox) finder.castView(view, R.id.pop_door_lock_bu_xian, "field 'mPopDoorLockBuXian'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_bu_xian_layout, "field 'mPopDoorLockBuXianLayout'");
        target.mPopDoorLockBuXianLayout = (LinearLayout) finder.castView(view, R.id.pop_door_lock_bu_xian_layout, "field 'mPopDoorLockBuXianLayout'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_open, "field 'mPopDoorLockOpen'");
        target.mPopDoorLockOpen = (CheckBox) finder.castView(view, R.id.pop_door_lock_open, "field 'mPopDoorLockOpen'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_stop, "field 'mPopDoorLockStop'");
        target.mPopDoorLockStop = (CheckBox) finder.castView(view, R.id.pop_door_lock_stop, "field 'mPopDoorLockStop'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_open_layout, "field 'mPopDoorLockOpenLayout'");
        target.mPopDoorLockOpenLayout = (LinearLayout) finder.castView(view, R.id.pop_door_lock_open_layout, "field 'mPopDoorLockOpenLayout'");
        view = finder.findRequiredView(source, R.id.pop_door_lock_search, "field 'mPopDoorLockSearch'");
        target.mPopDoorLockSearch = (TextView) finder.castView(view, R.id.pop_door_lock_search, "field 'mPopDoorLockSearch'");
    }

    /**
     * Nulls every field that bind assigned, in the same order. After this call, any code in the
     * activity that reads these widgets gets null rather than a view from the old layout.
     */
    @Override
    public void unbind(T target) {
        target.mPopCloseButton = null;
        target.mPopTitleName = null;
        target.mPopDoorLockName = null;
        target.mPopDoorLockSerialNo = null;
        target.mPopDoorLockControllerIp = null;
        target.mPopDoorLockGateway = null;
        target.mPopDoorLockSubNet = null;
        target.mPopDoorLockInstallLocation = null;
        target.mPopDoorLockBuXian = null;
        target.mPopDoorLockBuXianLayout = null;
        target.mPopDoorLockOpen = null;
        target.mPopDoorLockStop = null;
        target.mPopDoorLockOpenLayout = null;
        target.mPopDoorLockSearch = null;
    }
}
