/*
 * Robolectric test of rejecting a pending repair review. The screen loads a canned detail for
 * repair r1, the reject button opens an input dialog for the reason, and confirming it must send a
 * single review request. That request carries result 2 and the reason in the query and the repair
 * id in the body.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A repair's review: the reviewer passes or rejects the pending record. */
@RunWith(RobolectricTestRunner.class)
public class RepairReviewInfoActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void rejectingSendsTheRejectResultWithTheReason() {
        // Canned detail for r1 with reviewStatus 0 and a summary holding one empty bill entry.
        server.body(Config.GET_SCHOOL_REPAIR_REVIEW_DETAIL, "{\"repair\":{\"id\":\"r1\",\"serialNumber\":\"BX001\","
                + "\"reviewStatus\":0,\"summary\":{\"description\":\"Tap leaks\",\"bill\":[{}]}}}");
        server.body(Config.POST_SCHOOL_REPAIR_REVIEW, "{}");
        RepairReviewInfoActivity activity = Robolectric.buildActivity(RepairReviewInfoActivity.class,
                new Intent().putExtra("id", "r1")).setup().get();
        LocalServer.settle();

        // Reject opens an input dialog; the reason is typed and confirmed with OK.
        AdminTesting.tap(activity.findViewById(R.id.tv_unpass));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_content)).setText("不在保修范围");
        AdminTesting.tap(input.findViewById(R.id.ok_button));
        LocalServer.settle();

        List<PlatformServer.Request> sent = server.requests(Config.POST_SCHOOL_REPAIR_REVIEW);
        // One tap sends one request.
        assertEquals(1, sent.size());
        // A rejection is sent as result "2" with the typed reason in the query; the repair id is
        // only checked to appear in the body.
        assertEquals("2", AdminTesting.param(sent.get(0).query, "result"));
        assertEquals("不在保修范围", AdminTesting.param(sent.get(0).query, "reason"));
        assertTrue(sent.get(0).body, sent.get(0).body.contains("r1"));
    }
}
