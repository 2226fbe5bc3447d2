/*
 * Edits a link notice without touching the form. The screen is built from a CollegeNotice extra
 * that is pinned with ifTop 1 and has a typeName. Publishing is confirmed in the dialog, and the
 * body sent to UPDATE_NOTICE is read back. The check is that values the form never changed, the
 * pin flag and the type name, go out as the notice had them instead of being reset.
 */
package com.brabeno.app.activity;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.clickInDialog;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;

/** Editing a link notice: what the form did not change goes back to the server as the notice had it. */
@RunWith(RobolectricTestRunner.class)
public class BulletinWebLinkActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    @Test
    public void aPinnedNoticeEditedStaysPinnedWithItsType() throws Exception {
        server.body(Config.UPDATE_NOTICE, "{}");
        CollegeNotice notice = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"n1\",\"collegeId\":\"c1\",\"title\":\"Library hours\","
                + "\"type\":2,\"typeName\":\"通知\",\"ifTop\":1,\"link\":\"http://example.com/hours\"}", CollegeNotice.class);
        BulletinWebLinkActivity screen = Robolectric.buildActivity(BulletinWebLinkActivity.class,
                new Intent().putExtra("CollegeNotice", notice)).setup().get();

        tap(screen.findViewById(R.id.publish_btn));
        // Publishing asks for confirmation first; the update is posted only after the dialog's 确定
        // button.
        clickInDialog("确定");
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.UPDATE_NOTICE).get(0).body);
        // The pin flag is sent as the same number 1 that the notice arrived with.
        assertEquals(1, sent.getInt("ifTop"));
        assertEquals("通知", sent.getString("typeName"));
    }
}
