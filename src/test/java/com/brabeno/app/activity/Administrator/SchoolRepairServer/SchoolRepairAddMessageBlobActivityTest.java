/*
 * Checks that a repair message setting, handed in as an extra, is saved without the recipients and
 * custom number the user removed. The setting starts with remindObject "0,2" and a phone number.
 * The test clicks grid items 0 and 2, clears the number field, taps the title's right text, and
 * parses the JSON body the local server recorded for UPDATE_MESSAGE_DETAIL_SETTING.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.MessageDetailSetting;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A repair message setting, edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairAddMessageBlobActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void recipientsTakenOffAreNotSentAgain() throws Exception {
        server.body(Config.UPDATE_MESSAGE_DETAIL_SETTING, "{}");
        MessageDetailSetting setting = new MessageDetailSetting();
        setting.setId("s1");
        setting.setName("Overdue");
        setting.setStartTime("08:00");
        setting.setEndTime("18:00");
        setting.setTemplate("Repair {no} waits");
        setting.setPostStatus(0);
        // remindObject names positions 0 and 2, separated by a comma. These match the grid
        // positions clicked below, so each click takes off a recipient that was already chosen.
        setting.setRemindObject("0,2");
        setting.setRemindPhone("13800000001");
        // as the message settings' list opens a row
        SchoolRepairAddMessageBlobActivity activity = Robolectric.buildActivity(SchoolRepairAddMessageBlobActivity.class,
                new Intent().putExtra("MessageDetailSetting", setting)).setup().get();
        // 受理人 and 负责人 taken off, and the custom number deleted
        GridView recipients = (GridView) activity.findViewById(R.id.rl_manager_list_gridview);
        // performItemClick is given a null view, with position and id both 0 here and both 2 on
        // the next call.
        recipients.performItemClick(null, 0, 0);
        recipients.performItemClick(null, 2, 2);
        ((EditText) activity.findViewById(R.id.setting_message_item_et)).setText("");

        AdminTesting.tap(activity.findViewById(R.id.title_rightText));
        LocalServer.settle();
        JSONObject sent = new JSONObject(server.requests(Config.UPDATE_MESSAGE_DETAIL_SETTING).get(0).body);
        assertEquals("s1", sent.getString("id"));
        // isNull holds for a key that is either absent or JSON null, so both forms of an empty
        // remindObject and remindPhone pass.
        assertTrue(sent.toString(), sent.isNull("remindObject") && sent.isNull("remindPhone"));
    }
}
