package com.brabeno.app.activity.Administrator;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The review of a delivery-man application: the decision names the application it is about, and a
 * refused one offers a new review by its word.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyDeliveryDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void thePassNamesTheApplication() throws Exception {
        server.body(Config.GET_DELIVERY_STATE_COUNT_FOR_DELIVERY_MAN, "{}");
        server.body(Config.PASS_APPLY_DELIVERY, "{}");
        // a row of the applications' page, as the review list reads it and hands it on
        UserMember applicant = JSONBuilder.getBuilder().jsonToObject("{\"userId\":\"u7\",\"type\":0,"
                + "\"studentBean\":{\"name\":\"Zhang\",\"sex\":\"0\"},"
                + "\"deliveryman\":{\"id\":\"da7\",\"userId\":\"u7\",\"address\":\"Block 3\",\"authStatus\":0}}", UserMember.class);
        ApplyDeliveryDetailActivity activity = Robolectric.buildActivity(ApplyDeliveryDetailActivity.class,
                new Intent().putExtra("item", applicant)).setup().get();
        LocalServer.settle();
        AdminTesting.tap(activity.findViewById(R.id.tv_pass_and_update_telephone));
        AdminTesting.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        LocalServer.settle();
        JSONObject body = new JSONObject(server.requests(Config.PASS_APPLY_DELIVERY).get(0).body);
        assertEquals("da7", body.getString("id"));
        assertEquals("u7", body.getString("userId"));
    }

    @Test
    public void aRefusedApplicationOffersItsReviewAgain() throws Exception {
        server.body(Config.GET_DELIVERY_STATE_COUNT_FOR_DELIVERY_MAN, "{}");
        // a pending application: the pass and refuse buttons, no second review yet
        ApplyDeliveryDetailActivity pending = Robolectric.buildActivity(ApplyDeliveryDetailActivity.class,
                new Intent().putExtra("item", applicant(0))).setup().get();
        LocalServer.settle();
        String shown = AdminTesting.shown(pending.getWindow().getDecorView());
        assertTrue(shown, shown.contains("审核通过") && shown.contains("审核不通过"));
        assertFalse(shown, shown.contains("重新审核"));
        // a refused one (authStatus 2): its reason and the word of the view that reopens the review
        ApplyDeliveryDetailActivity refused = Robolectric.buildActivity(ApplyDeliveryDetailActivity.class,
                new Intent().putExtra("item", applicant(2))).setup().get();
        LocalServer.settle();
        shown = AdminTesting.shown(refused.getWindow().getDecorView());
        assertTrue(shown, shown.contains("资料不全") && shown.contains("重新审核"));
        assertFalse(shown, shown.contains("审核不通过"));
        assertTrue(AdminTesting.tapText(refused.getWindow().getDecorView(), "重新审核"));
        shown = AdminTesting.shown(refused.getWindow().getDecorView());
        assertTrue(shown, shown.contains("审核通过") && shown.contains("审核不通过"));
        assertFalse(shown, shown.contains("重新审核"));
    }

    /** A row of the applications' page with this authStatus (0 pending, 2 refused), as the review list hands it on. */
    private static UserMember applicant(int authStatus) {
        return JSONBuilder.getBuilder().jsonToObject("{\"userId\":\"u7\",\"type\":0,"
                + "\"studentBean\":{\"name\":\"Zhang\",\"sex\":\"0\"},"
                + "\"deliveryman\":{\"id\":\"da7\",\"userId\":\"u7\",\"address\":\"Block 3\",\"authStatus\":" + authStatus
                + ",\"authTime\":\"2026-12-10 10:00\",\"reason\":\"资料不全\"}}", UserMember.class);
    }
}
