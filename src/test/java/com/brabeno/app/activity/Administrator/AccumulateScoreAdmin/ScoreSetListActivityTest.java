/*
 * Exercises the score-standard list against one configured action, "Post a repair" under "Repairs"
 * with score 1.5. The row's swipe menu "编辑" opens a dialog whose input is checked before anything
 * is sent: ".5" and "1.234" are rejected with their own toasts, and "2.25" is posted with the
 * action's url. Then "删除" plus its confirmation sends the url as actionUrl and empties the list.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Score standards: the scored actions listed, one action's score changed, one removed. */
@RunWith(RobolectricTestRunner.class)
public class ScoreSetListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /** Types a score into the dialog that "编辑" opens, and confirms. */
    private static void enterScore(String score) {
        // Acts on whichever dialog was shown last, so each call must follow the swipeMenu tap that
        // opened a fresh edit dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.dialog_content)).setText(score);
        dialog.findViewById(R.id.ok_button).performClick();
    }

    @Test
    public void anActionsScoreIsCheckedAndSavedAndAnActionIsRemoved() throws Exception {
        server.body(Config.GET_CONFIGED_SCORE_LIST, "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,"
                + "\"list\":[{\"name\":\"Post a repair\",\"parentName\":\"Repairs\",\"score\":1.5,\"url\":\"/repair/add\"}]}");
        server.body(Config.ADD_SCORE_CONFIG, "{}");
        server.body(Config.DELETE_CONFIGED_SCORE_MODULE, "{}");
        ScoreSetListActivity activity = Robolectric.buildActivity(ScoreSetListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.score_module_list);
        String rows = AdminTesting.shown(list);
        assertTrue(rows, rows.contains("Repairs") && rows.contains("Post a repair") && rows.contains("1.5"));

        AdminTesting.swipeMenu(list, 1, "编辑"); // row 0 is the refresh header
        // A leading decimal point without a digit is rejected as malformed. The next case,
        // "1.234", is rejected for having more than two decimals.
        enterScore(".5");
        assertEquals("请正确输入", AdminTesting.toast());
        AdminTesting.swipeMenu(list, 1, "编辑");
        enterScore("1.234");
        assertEquals("小数点后保留两位", AdminTesting.toast());
        // Neither rejected value produced an update request.
        assertTrue(server.requests(Config.ADD_SCORE_CONFIG).isEmpty());
        AdminTesting.swipeMenu(list, 1, "编辑");
        enterScore("2.25");
        LocalServer.settle();
        // The update is posted as JSON whose "list" array holds the edited action, identified by
        // its url and carrying the new score.
        JSONObject action = new JSONObject(server.requests(Config.ADD_SCORE_CONFIG).get(0).body).getJSONArray("list").getJSONObject(0);
        assertEquals("/repair/add", action.getString("url"));
        assertEquals(2.25, action.getDouble("score"), 0);
        assertEquals("修改成功！", AdminTesting.toast());

        AdminTesting.swipeMenu(list, 1, "删除");
        AdminTesting.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        LocalServer.settle();
        // The delete request identifies the action by its url, sent as the actionUrl query
        // parameter.
        assertEquals("/repair/add", AdminTesting.param(server.requests(Config.DELETE_CONFIGED_SCORE_MODULE).get(0).query, "actionUrl"));
        assertEquals("删除成功！", AdminTesting.toast());
        // Subtracting header and footer views leaves only data rows. Zero shows the deleted row
        // was dropped from the adapter after the server's reply.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
