/*
 * Drives the merchant certification screen against a local server. Its list reply holds merchants
 * with audit status 1, and its approve and refuse replies are empty. The first test checks that
 * the list request asks for audit status 1. It then approves the first row through its swipe menu
 * and confirm dialog and refuses the second row with a typed reason; both calls are checked by the
 * businessId and reason in their queries. The second test swaps the list reply to empty just
 * before confirming an approval and expects a reload that no longer draws the merchant.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Merchant certification: the pending applications listed, one approved and one refused with a reason. */
@RunWith(RobolectricTestRunner.class)
public class BusinessAuthenticationActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void pendingMerchantsAreApprovedOrRefused() {
        server.body(Config.GET_BUSINESS_LIST, "{\"count\":{\"1\":2},\"businessList\":["
                + "{\"id\":\"b1\",\"name\":\"Noodle House\",\"auditStatus\":1},"
                + "{\"id\":\"b2\",\"name\":\"Copy Shop\",\"auditStatus\":1}]}");
        server.body(Config.PUT_BUSINESS_APPROVE, "{}");
        server.body(Config.PUT_BUSINESS_DISAPPROVE, "{}");
        BusinessAuthenticationActivity activity = Robolectric.buildActivity(BusinessAuthenticationActivity.class,
                new Intent()).setup().get();
        LocalServer.settle();
        assertEquals("1", AdminTesting.param(server.requests(Config.GET_BUSINESS_LIST).get(0).query, "auditStatus"));
        ListView list = (ListView) activity.findViewById(R.id.listView);
        String rows = AdminTesting.shown(list);
        assertTrue(rows, rows.contains("Noodle House") && rows.contains("Copy Shop"));

        // Position 1 is Noodle House, the first merchant served, which is why the approve call
        // must name b1.
        AdminTesting.swipeMenu(list, 1, "通过"); // row 0 is the refresh header
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirm dialog must name the merchant being approved.
        assertTrue(AdminTesting.shown(confirm).contains("Noodle House"));
        AdminTesting.tapText(confirm, "通过认证");
        LocalServer.settle();
        assertEquals("b1", AdminTesting.param(server.requests(Config.PUT_BUSINESS_APPROVE).get(0).query, "businessId"));
        assertEquals("提交成功", AdminTesting.toast());

        // Position 2 is Copy Shop, so the refusal must name b2.
        AdminTesting.swipeMenu(list, 2, "不通过");
        View refusal = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) refusal.findViewById(R.id.dialog_content)).setText("Licence missing");
        // The reason typed into the dialog's field is expected in the query string alongside the
        // merchant id.
        refusal.findViewById(R.id.ok_button).performClick();
        LocalServer.settle();
        PlatformServer.Request put = server.requests(Config.PUT_BUSINESS_DISAPPROVE).get(0);
        assertEquals("b2", AdminTesting.param(put.query, "businessId"));
        assertEquals("Licence missing", AdminTesting.param(put.query, "reason"));
    }

    @Test
    public void anApprovedMerchantLeavesThePendingList() {
        server.body(Config.GET_BUSINESS_LIST, "{\"businessList\":[{\"id\":\"b1\",\"name\":\"Noodle House\",\"auditStatus\":1}]}");
        server.body(Config.PUT_BUSINESS_APPROVE, "{}");
        BusinessAuthenticationActivity activity = Robolectric.buildActivity(BusinessAuthenticationActivity.class,
                new Intent()).setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        assertTrue(AdminTesting.shown(list).contains("Noodle House"));

        AdminTesting.swipeMenu(list, 1, "通过");
        // The reply is swapped after the swipe but before the confirm, so only the reload that
        // follows the approval sees the empty list.
        server.body(Config.GET_BUSINESS_LIST, "{\"businessList\":[]}"); // approved, no longer pending
        AdminTesting.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通过认证");
        LocalServer.settle();
        // There are two list requests: the first load and one reload after the approval.
        assertEquals(2, server.requests(Config.GET_BUSINESS_LIST).size());
        assertFalse(AdminTesting.shown(list).contains("Noodle House"));
    }
}
