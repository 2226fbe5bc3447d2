/*
 * Presses tongguo on a post waiting for approval, then pauses, stops and destroys the activity
 * before the reply is handled. The late reply must be taken without an exception, and exactly one
 * approval request carrying the post id must have been sent. The post is built from JSON and
 * passed as the campusView extra with ImageConstants 5.
 */
package com.brabeno.app.fragment;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.CustomImageShowDetailActivity;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A campus post waiting for approval: the approver passes it. */
@RunWith(RobolectricTestRunner.class)
public class SchoolUnauthDetailFragmentTest {

    @Test
    public void theApprovalAnsweredAfterTheScreenWasLeftIsTakenQuietly() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.SCHOOL_VIEw_UNAUTH_YES, "{}");
        CampusView post = JSONBuilder.getBuilder().jsonToObject(
                "{\"id\":\"p1\",\"name\":\"银杏\",\"createTime\":\"2020-06-01 08:30:00\"}", CampusView.class);
        ActivityController<CustomImageShowDetailActivity> screen = Robolectric.buildActivity(CustomImageShowDetailActivity.class,
                new Intent().putExtra("ImageConstants", 5).putExtra("campusView", post)).setup();

        // The reply is only handled at the settle after destroy, so it lands on a screen that is
        // already gone.
        screen.get().findViewById(R.id.tongguo).performClick();
        // the approver goes back before the server answers
        screen.pause().stop().destroy();
        LocalServer.settle();

        // A single request with postId=p1 shows that the click sent the approval once, for this
        // post.
        assertEquals(1, server.requests(Config.SCHOOL_VIEw_UNAUTH_YES).size());
        assertTrue(server.requests(Config.SCHOOL_VIEw_UNAUTH_YES).get(0).query.contains("postId=p1"));
    }
}
