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

/** The review of a delivery-man application: the decision names the application it is about. */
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
}
