/*
 * Robolectric test that the worker's repair screen survives being destroyed right after switching
 * to its second tab. Both endpoints get the same canned reply, and the tab's fragment is committed
 * at once so that its request goes out before destroy.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.view.ViewGroup;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The worker's own repairs ("my repairs"), one tab per state. */
@RunWith(RobolectricTestRunner.class)
public class MyRepairActivityTest {

    /**
     * Shared reply with the worker state counts and one repair, r7.
     */
    private static final String REPAIRS = "{\"count\":{\"all\":1,\"workerResponse\":1,\"workerOnsiteCheckin\":0,"
            + "\"workerFinish\":0,\"workerPartsUpload\":0},"
            + "\"repairList\":[{\"id\":\"r7\",\"serialNumber\":\"BX007\",\"description\":\"Door jammed\"}]}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void leavingBeforeTheTabsListArrivesDoesNotCrash() {
        server.body(Config.GET_ALL_RELATED, REPAIRS);
        server.body(Config.GET_MY_ACCEPT_REPAIR, REPAIRS);
        ActivityController<MyRepairActivity> screen = Robolectric.buildActivity(MyRepairActivity.class, new Intent()).setup();
        LocalServer.settle();

        ((ViewGroup) screen.get().findViewById(R.id.ll_notice_detail)).getChildAt(1).findViewById(R.id.tv_tab_1).performClick();
        // Runs the pending fragment transaction now, so the tab's fragment is attached and makes
        // its request before the screen is torn down.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.pause().stop().destroy();
        LocalServer.settle();
        // Exactly one request from the second tab reached its endpoint.
        assertEquals(1, server.requests(Config.GET_MY_ACCEPT_REPAIR).size());
    }
}
