/*
 * Checks the task-card screen after both xiaoli URLs are pointed at a LocalServer and
 * CampusSetup.login() has run. Each test builds CardActivity, answers /task/list (and /task/accept
 * when needed) with canned JSON, and settles the server. The tests then check the card's views,
 * the empty card, the refusal toast and the refresh progress dialog. They also check the detail
 * screen the accept path starts once its delay has passed.
 */
package com.brabeno.app.xiaoli.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task cards from the xiaoli task server: shown one by one, taken with the card's button. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Both URLs are static fields, so they are replaced before any screen is built and later
        // requests reach the local server.
        NetAddressConfig.XIAOLI_BASE_URL = server.url();
        NetAddressConfig.XIAOLI_TASK_URL = server.url();
        CampusSetup.login();
    }

    @Test
    public void showsTheTasksAndTakesOne() {
        // A result of "0" marks success; payment, viewer count and creation time arrive as
        // strings.
        server.reply("/task/list", "{\"result\":\"0\",\"task\":[{\"task_id\":\"t1\",\"issuer_id\":\"u7\",\"issuer_name\":\"Wei\","
                + "\"description\":\"Fetch a parcel\",\"payment\":\"5\",\"viewer_num\":\"3\",\"creationtime\":\"1500000000\"}]}");
        server.reply("/task/accept", "{\"result\":\"0\"}");
        CardActivity screen = Robolectric.buildActivity(CardActivity.class).setup().get();
        LocalServer.settle();
        PlatformServer.Request list = server.requests("/task/list").get(0);
        // The list query must carry the logged-in token t9 and user id u1.
        assertTrue(list.query, list.query.contains("token=t9") && list.query.contains("uid=u1"));
        View card = screen.findViewById(R.id.image_slide_panel);
        assertEquals("Wei", ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Fetch a parcel", ((TextView) card.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("5", ((TextView) card.findViewById(R.id.tv_pay)).getText().toString());

        // Taking the card must send taskid t1 and show the success mark.
        card.findViewById(R.id.card_capture_button).performClick();
        LocalServer.settle();
        assertTrue(server.requests("/task/accept").get(0).query.contains("taskid=t1"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_p2p_capture_sucess).getVisibility());
        // Two seconds of main looper time let the delayed start run. The detail screen gets TaskId
        // t1 and isPush false, and the default of true makes a missing extra fail.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(P2PTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t1", detail.getStringExtra("TaskId"));
        assertEquals(false, detail.getBooleanExtra("isPush", true));
    }

    @Test
    public void noTasksShowsTheEmptyCardAndARefusalShowsTheReason() {
        server.reply("/task/list", "{\"result\":\"0\",\"task\":[]}");
        CardActivity screen = Robolectric.buildActivity(CardActivity.class).setup().get();
        LocalServer.settle();
        // Idles 300 ms of main looper time before the empty card is checked.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());

        // A result of "1" with a reason; a second screen built against this answer must show the
        // reason as a toast.
        server.reply("/task/list", "{\"result\":\"1\",\"reason\":\"请先登录\"}");
        Robolectric.buildActivity(CardActivity.class).setup();
        LocalServer.settle();
        assertEquals("请先登录", CampusSetup.toast());
    }

    @Test
    public void aRefreshClosesItsProgressWhenTheTasksArrive() {
        server.reply("/task/list", "{\"result\":\"0\",\"task\":[]}");
        CardActivity screen = Robolectric.buildActivity(CardActivity.class).setup().get();
        LocalServer.settle();
        // The refresh opens a progress dialog, and once the empty list is settled it must no
        // longer be showing.
        screen.findViewById(R.id.bt_refresh).performClick();
        LocalServer.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
