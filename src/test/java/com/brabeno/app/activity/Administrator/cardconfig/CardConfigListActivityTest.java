/*
 * Tests the dining hall window settings for one college, and for one chosen instead. setUp starts
 * the server and signs in, and each test registers its own replies before opening a screen. The
 * first test lists the windows, switches college, and opens the add screen. The second fills in a
 * new config, picks windows in the selector, and saves. The third checks the selector's search
 * request. Screens started for a result are built from the started intents, and their results are
 * passed back by hand through shadows.
 */
package com.brabeno.app.activity.Administrator.cardconfig;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card (dining hall window) settings: the windows of the user's college, then of another college chosen. */
@RunWith(RobolectricTestRunner.class)
public class CardConfigListActivityTest {

    /**
     * Started fresh in setUp and shared by the test methods for registering replies and reading
     * requests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theWindowsOfTheChosenCollegeAreListed() {
        // One window carries a name, count and window number, and all three must appear in the
        // row.
        server.body(Config.GET_CARD_CONFIG_BY_CID, "[{\"id\":\"w1\",\"name\":\"Hall 1\",\"count\":6,\"windowNo\":\"A-3\"}]");
        CardConfigListActivity list = Robolectric.buildActivity(CardConfigListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        // With no college chosen yet, the first request uses the college that signIn set up.
        assertEquals(AdminTesting.COLLEGE, AdminTesting.param(server.requests(Config.GET_CARD_CONFIG_BY_CID).get(0).query, "collegeId"));
        // The college field shows the signed-in user's college name.
        assertTrue(AdminTesting.shown(list.findViewById(R.id.et_college)).contains("North College"));
        String rows = AdminTesting.shown(list.findViewById(R.id.category_list));
        assertTrue(rows, rows.contains("Hall 1") && rows.contains("6") && rows.contains("A-3"));

        // another college, which has no windows: its list replaces the old one
        server.body(Config.GET_CARD_CONFIG_BY_CID, "[]");
        // Tapping the college row starts a picker for a result. Its OK result carries the new
        // college code as KEY_COLLEGECODE.
        AdminTesting.tap(list.findViewById(R.id.ll_college));
        ShadowActivity shadow = shadowOf(list);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_COLLEGECODE", "c2"));
        LocalServer.settle();
        // Request 1 is the reload for the picked college, after request 0 at opening.
        assertEquals("c2", AdminTesting.param(server.requests(Config.GET_CARD_CONFIG_BY_CID).get(1).query, "collegeId"));
        // The college now served has no windows, so the old row must be gone rather than kept.
        assertFalse(AdminTesting.shown(list.findViewById(R.id.category_list)).contains("Hall 1"));

        // a new window is added for the college shown
        AdminTesting.tap(list.findViewById(R.id.add_btn));
        // The add screen is started for the college now shown, c2, not the signed-in one.
        Intent add = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AddCollegeCardConfigActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("c2", add.getStringExtra("collegeId"));
    }

    @Test
    public void theWindowsPickedForANewConfigAreSaved() {
        // The add screen is opened the way the list opens it, with a collegeId extra.
        AddCollegeCardConfigActivity add = Robolectric.buildActivity(AddCollegeCardConfigActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("Hall 2");
        AdminTesting.tap(add.findViewById(R.id.ll_window));
        ShadowActivity addShadow = shadowOf(add);
        // Tapping the window row starts the window selector for a result, built below from this
        // intent.
        Intent pick = addShadow.getNextStartedActivityForResult().intent;
        assertEquals(SelectECardsActivity.class.getName(), pick.getComponent().getClassName());

        // the college's windows: two of three are ticked and confirmed
        server.body(Config.GET_UNCONFIG_WINDOW_BY_CID, "[{\"windowNo\":\"A-3\"},{\"windowNo\":\"A-4\"},{\"windowNo\":\"A-5\"}]");
        // The selector loads the unconfigured windows as soon as it is set up, so its reply must
        // be registered first.
        SelectECardsActivity windows = Robolectric.buildActivity(SelectECardsActivity.class, pick).setup().get();
        LocalServer.settle();
        ListView list = (ListView) windows.findViewById(R.id.select_friend_listview);
        // Adapter positions include any header views, so data row n sits at headers + n.
        int headers = list.getHeaderViewsCount();
        // Ticking positions headers and headers + 2 picks the first and third of the three
        // windows, A-3 and A-5.
        AdminTesting.tap(list.getAdapter().getView(headers, null, list).findViewById(R.id.friend_item_cb));
        AdminTesting.tap(list.getAdapter().getView(headers + 2, null, list).findViewById(R.id.friend_item_cb));
        // The confirm button must exist before it is tapped; the message names the missing button.
        assertNotNull("no 确定", windows.findViewById(R.id.select_friends_top_btn));
        AdminTesting.tap(windows.findViewById(R.id.select_friends_top_btn));
        ShadowActivity windowsShadow = shadowOf(windows);
        assertTrue(windows.isFinishing());
        // The selector's result goes back under the pick intent, so the add screen receives the
        // picked windows.
        addShadow.receiveResult(pick, windowsShadow.getResultCode(), windowsShadow.getResultIntent());

        // right_text saves the new config, and request 0 of SAVE_CARD_CONFIG is that save.
        AdminTesting.tap(add.findViewById(R.id.right_text));
        LocalServer.settle();
        String saved = server.requests(Config.SAVE_CARD_CONFIG).get(0).body;
        // The picks are joined in list order with commas, so A-3 and A-5 give "A-3,A-5", sent with
        // the college id.
        assertTrue(saved, saved.contains("\"windowNo\":\"A-3,A-5\"") && saved.contains("\"collegeId\":\"" + AdminTesting.COLLEGE + "\""));
    }

    @Test
    public void aSearchAsksForTheTypedWindowNumber() {
        server.body(Config.GET_UNCONFIG_WINDOW_BY_CID, "[{\"windowNo\":\"A-3\"},{\"windowNo\":\"A-4\"}]");
        SelectECardsActivity windows = Robolectric.buildActivity(SelectECardsActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE)).setup().get();
        LocalServer.settle();
        EditText search = (EditText) windows.findViewById(R.id.search_edit);
        search.setText("A-4");
        // The search runs from the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        // Request 0 is the load at opening, and request 1 is the search.
        String query = server.requests(Config.GET_UNCONFIG_WINDOW_BY_CID).get(1).query;
        assertEquals("A-4", AdminTesting.param(query, "windowNo"));
        // A search asks again from page 1.
        assertEquals("1", AdminTesting.param(query, "curPage"));
    }
}
