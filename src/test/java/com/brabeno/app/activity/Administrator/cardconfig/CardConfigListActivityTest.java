package com.brabeno.app.activity.Administrator.cardconfig;

import android.app.Activity;
import android.content.Intent;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card (dining hall window) settings: the windows of the user's college, then of another college chosen. */
@RunWith(RobolectricTestRunner.class)
public class CardConfigListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theWindowsOfTheChosenCollegeAreListed() {
        server.body(Config.GET_CARD_CONFIG_BY_CID, "[{\"id\":\"w1\",\"name\":\"Hall 1\",\"count\":6,\"windowNo\":\"A-3\"}]");
        CardConfigListActivity list = Robolectric.buildActivity(CardConfigListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        assertEquals(AdminTesting.COLLEGE, AdminTesting.param(server.requests(Config.GET_CARD_CONFIG_BY_CID).get(0).query, "collegeId"));
        assertTrue(AdminTesting.shown(list.findViewById(R.id.et_college)).contains("North College"));
        String rows = AdminTesting.shown(list.findViewById(R.id.category_list));
        assertTrue(rows, rows.contains("Hall 1") && rows.contains("6") && rows.contains("A-3"));

        // another college, which has no windows: its list replaces the old one
        server.body(Config.GET_CARD_CONFIG_BY_CID, "[]");
        AdminTesting.tap(list.findViewById(R.id.ll_college));
        ShadowActivity shadow = shadowOf(list);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("KEY_COLLEGECODE", "c2"));
        LocalServer.settle();
        assertEquals("c2", AdminTesting.param(server.requests(Config.GET_CARD_CONFIG_BY_CID).get(1).query, "collegeId"));
        assertFalse(AdminTesting.shown(list.findViewById(R.id.category_list)).contains("Hall 1"));

        // a new window is added for the college shown
        AdminTesting.tap(list.findViewById(R.id.add_btn));
        Intent add = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AddCollegeCardConfigActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("c2", add.getStringExtra("collegeId"));
    }
}
