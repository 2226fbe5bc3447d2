/*
 * Checks that a user who is not the author and not an admin still sees the edit-and-delete menu on
 * a notice when the permission check answers true. setUp logs in user u1 of college c1 and sets
 * isAdmin to 0. The test stubs notice n1 written by u9 together with the permission reply, and
 * asserts that the menu icon is visible.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.view.View;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A notice's detail, with the menu to edit or delete it for those who may. */
@RunWith(RobolectricTestRunner.class)
public class BulletinDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // isAdmin is 0, so admin status cannot be what shows the menu.
        AppConstants.isAdmin = 0;
    }

    @Test
    public void aUserPermittedToDeleteSeesTheMenuOfAnothersNotice() throws Exception {
        // The notice's author u9 is not the logged-in u1, so authorship cannot show the menu
        // either.
        server.body(Config.GET_NOTICE_BY_ID, "{\"id\":\"n1\",\"userId\":\"u9\",\"title\":\"Exam week\",\"postType\":0,"
                + "\"collegeId\":\"c1\",\"createTime\":\"2020-05-01 08:00:00\"}");
        // The permission endpoint answers true. This reply is the condition left that can make the
        // menu visible.
        server.body(Config.VALIDATE_PERMISSION, "true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BulletinDetailActivity.class)
                .putExtra("CollegeNoticeId", "n1");
        BulletinDetailActivity screen = Robolectric.buildActivity(BulletinDetailActivity.class, intent).setup().get();
        LocalServer.settle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_menu).getVisibility());
    }
}
