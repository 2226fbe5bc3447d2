/*
 * Two checks of the diary-text page in WorkDiaryMyReceivedActivity, run on a fixed 360x640dp xhdpi
 * screen so that laid-out positions are real. The first feeds two check-ins for the diary's day.
 * It verifies that the request names the diary's writer and that the list's last row can be
 * scrolled into view. The second opens the activity with no extras and checks the toast shown by
 * the send button.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.activity.WorkDiaryMyReceivedActivity;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A received work diary: the writer's check-ins of that day are listed under the diary. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiaryTextFragmentTest {

    @Test
    public void theDaysCheckInsAreListed() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // Two check-ins on the diary's date; the list rows are later found by their address texts.
        server.body(Config.GET_ALL_CHECHIN, "[{\"user\":{\"checkinTime\":\"2020-06-01 08:30:00\",\"address\":\"东门\",\"isValid\":1}},"
                + "{\"user\":{\"checkinTime\":\"2020-06-01 17:40:00\",\"address\":\"图书馆\",\"isValid\":1}}]");
        // The diary's userId u7 is the writer whose check-ins the request must name.
        ArrayList<DiaryReceive> diaries = new ArrayList<DiaryReceive>(JSONBuilder.getBuilder().jsonToObjects(
                "[{\"id\":\"d1\",\"groupId\":\"g1\",\"isRead\":1,\"diary\":{\"id\":\"s1\",\"userId\":\"u7\","
                        + "\"diaryDate\":\"2020-06-01\",\"workSummary\":\"巡查宿舍\"}}]", DiaryReceive.class));
        WorkDiaryMyReceivedActivity screen = Robolectric.buildActivity(WorkDiaryMyReceivedActivity.class,
                new Intent().putExtra("data1", diaries).putExtra("index", 1)).setup().get();
        LocalServer.settle();

        // Layout has to happen before getBottom and the visible rects are read, since both depend
        // on measured sizes.
        PhoneScreen.layOut(screen);
        ListView checkIns = (ListView) screen.findViewById(R.id.listView_qiandao);
        assertTrue(server.requests(Config.GET_ALL_CHECHIN).get(0).query.contains("assignUserId=u7"));
        // the diary's page scrolls down to them
        ScrollView page = (ScrollView) screen.findViewById(R.id.sc);
        // Scrolling the page to the list's bottom should bring the last row on screen, and
        // getGlobalVisibleRect returns false if no part of that row is visible.
        page.scrollTo(0, checkIns.getBottom());
        TextView last = CampusSetup.find(checkIns, "图书馆");
        assertTrue(last.getGlobalVisibleRect(new Rect()));
        // The first check-in only has to be in the list, not on screen.
        assertNotNull(CampusSetup.find(checkIns, "东门"));
    }

    @Test
    public void theSendButtonOfAScreenWithoutADiaryTellsSo() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        // With no data1 extra the screen holds no diary, so the send button must answer with a
        // toast instead of sending.
        WorkDiaryMyReceivedActivity screen = Robolectric.buildActivity(WorkDiaryMyReceivedActivity.class, new Intent())
                .setup().get();
        LocalServer.settle();

        screen.findViewById(R.id.tv_send).performClick();
        assertEquals("id为空", AdminTesting.toast());
    }
}
