/*
 * Opens a danger report owned by user u9 while u1 is signed in and no helpers are listed yet. The
 * menu popup must hide the cancel-shield entry. The come-here button must ask for confirmation,
 * then post a helper record that links alarm a1 to the signed-in user.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Alarm;
import com.brabeno.app.model.User;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A danger report seen by another certified user: the first helper offers help; the menu has no admin-only entry. */
@RunWith(RobolectricTestRunner.class)
public class AlarmInfoActivityTest {

    @Test
    public void theFirstHelperOffersHelp() throws Exception {
        LocalServer server = LocalServer.start();
        // CampusSetup.login signs in user u1, the id the helper post must carry.
        CampusSetup.login();
        // An empty helper list makes the signed-in user the first helper.
        server.body(Config.GET_ALARM_HELPER_LIST, "[]");
        server.body(Config.INSERT_ALARM_HELPER, "{}");
        Alarm alarm = new Alarm();
        alarm.setId("a1");
        // The owner, u9, differs from the signed-in u1, so the report is seen by another user.
        alarm.setUserId("u9");
        User owner = new User();
        owner.setId("u9");
        alarm.setUser(owner);
        alarm.setType(1);
        alarm.setCreateTime("2020-05-01 10:00:00");
        // as the one-key alarm list opens a report
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmInfoActivity.class).putExtra("alarm", alarm);
        AlarmInfoActivity screen = Robolectric.buildActivity(AlarmInfoActivity.class, intent).setup().get();
        LocalServer.settle();

        // The menu icon opens the popup that is held in the private field mPopupWindow, read
        // below.
        AdminTesting.tap(screen.findViewById(R.id.iv_menu));
        Field popup = AlarmInfoActivity.class.getDeclaredField("mPopupWindow");
        popup.setAccessible(true);
        View menu = ((PopupWindow) popup.get(screen)).getContentView();
        // The admin-only entry is GONE, so it takes no space in the menu.
        assertEquals(View.GONE, menu.findViewById(R.id.news_top_cancel_shield_btn).getVisibility());
        ((PopupWindow) popup.get(screen)).dismiss();

        AdminTesting.tap(screen.findViewById(R.id.come_here_btn));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // The positive button confirms, and settle waits for the helper post.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalServer.settle();
        String sent = server.requests(Config.INSERT_ALARM_HELPER).get(0).body;
        // The body names report a1 and the signed-in helper u1, not the owner.
        assertTrue(sent, sent.contains("\"alarmId\":\"a1\"") && sent.contains("\"userId\":\"u1\""));
    }
}
