/*
 * Drives the door lock form to show that the serial number is checked before the controller
 * address. An over-long serial stops the search with its own message and leaves the form open. A
 * corrected serial moves the refusal on to the empty IP field.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The door lock form: a lock added, its fields checked in turn. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockEditTest {

    @Test
    public void aSerialNumberTooLongIsRefusedWithAMessage() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        DoorLockEdit form = Robolectric.buildActivity(DoorLockEdit.class, new Intent().putExtra("type", 1)).setup().get();
        ((EditText) form.findViewById(R.id.pop_door_lock_name)).setText("East Gate");
        ((EditText) form.findViewById(R.id.pop_door_lock_serial_no)).setText("12345678901");
        // The serial here has eleven digits and the IP field was never filled. The serial message
        // appearing rather than the IP one shows the serial is checked first.
        AdminTesting.tap(form.findViewById(R.id.pop_door_lock_search));
        assertEquals("请输入正确的序列号", AdminTesting.toast());
        // The refusal keeps the form on screen, so the user can correct the serial in place.
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.pop_door_lock_serial_no)).setText("1024");
        // A four-digit serial passes the check, so the next refusal is for the controller IP that
        // is still empty.
        AdminTesting.tap(form.findViewById(R.id.pop_door_lock_search));
        assertEquals("请输入控制器ip", AdminTesting.toast());
    }
}
