/*
 * Checks that a search typed on the usage-records tab of the points screen goes only to that tab's
 * endpoint. The test stubs the score summary, a page of earned points and a page of usage records,
 * then opens the screen. It switches tabs with a pressed click and submits the word through the
 * keyboard's search action. It then counts the requests sent to each endpoint.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My points: a search on the usage records tab searches those records. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRescoureListActivityTest {

    @Test
    public void aSearchOnTheUsageRecordsSendsTheWord() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_USER_USE_SCORE_INFO, "{\"userHistoryTotalScore\":120,\"userSurplusScore\":80,\"userRedeemCount\":2,\"userRedeemAmount\":40}");
        server.body(Config.GET_SCORE_COME_FROM, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[{\"createTime\":\"2026-12-01 10:00\",\"moduleName\":\"Sign-in\",\"action\":\"Daily\",\"score\":\"5\"}]}");
        server.body(Config.GET_USER_USE_SCORE_RECORD, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[{\"payTime\":\"2026-12-02 12:00\",\"source\":1,\"scoreRedeem\":20,\"orderNo\":\"NO123\",\"amount\":12.5}]}");
        ScoreRescoureListActivity activity = Robolectric.buildActivity(ScoreRescoureListActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        // the tab, tapped by a finger (the code takes only a pressed button's change)
        View usage = activity.findViewById(R.id.tv_tab_2);
        // The press state is set around the click because the tab change is only taken from a
        // pressed button, as a finger's tap would leave it.
        usage.setPressed(true);
        usage.performClick();
        usage.setPressed(false);
        LocalServer.settle();
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        assertTrue(search.isShown());
        search.setText("Lunch");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper lets the search action's work run before the stub server is
        // settled.
        shadowOf(Looper.getMainLooper()).idle();
        LocalServer.settle();

        List<PlatformServer.Request> records = server.requests(Config.GET_USER_USE_SCORE_RECORD);
        // Two usage-record requests: one when the tab opened and one for the search, whose search
        // parameter holds the word.
        assertEquals(2, records.size());
        assertEquals("Lunch", AdminTesting.param(records.get(1).query, "search"));
        // Earned-points records were asked for only once, at start-up, so the search did not go to
        // that tab's endpoint.
        assertEquals(1, server.requests(Config.GET_SCORE_COME_FROM).size());
    }
}
