/*
 * Drives the album screen with Robolectric against a local server that answers the photo list,
 * then fires a pull to refresh on its fragment and destroys the activity while that refresh is
 * still outstanding. The test passes if nothing throws and the server saw exactly two photo
 * requests.
 */
package com.brabeno.app.activity;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.fragment.MyInfoFragment;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The photo album: the user's own photos, or another user's. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoAblumActivityTest {

    @Test
    public void leavingTheAlbumBeforeItsPhotosArriveDoesNotCrash() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_ALL_PHOTO, "[{\"id\":\"p1\",\"likeCount\":2,\"createTime\":\"2024-05-01\"}]");
        ActivityController<MyInfoAblumActivity> screen = Robolectric.buildActivity(MyInfoAblumActivity.class, new Intent()).setup();
        LocalServer.settle();

        // the user pulls the album down, then leaves before the new list arrives
        ((MyInfoFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment)).onRefresh();
        // Pause, stop and destroy all run before the settle that follows, so the screen is gone
        // before the refresh's reply is handled.
        screen.pause().stop().destroy();
        LocalServer.settle();
        // Two requests: one from setup's first load and one from onRefresh.
        assertEquals(2, server.requests(Config.GET_ALL_PHOTO).size());
    }
}
