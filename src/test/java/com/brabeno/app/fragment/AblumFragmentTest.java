/*
 * Robolectric test of the user's own album viewed one photo at a time. The screen opens with
 * ImageConstants 3 and a one-photo list. Choosing delete from the right-button menu must send one
 * delete request. Choosing edit afterwards, with no photo left, must start no activity.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.model.Photo;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** One's own album, a photo at a time, with its menu to edit the caption or delete the photo. */
@RunWith(RobolectricTestRunner.class)
public class AblumFragmentTest {

    @Test
    public void editAfterDeletingTheLastPhotoOpensNothing() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_PHOTO_BY_ID, "{\"id\":\"p1\"}");
        // reply sets the whole response envelope, here a 200 code, so the delete counts as done.
        server.reply(Config.DELETE_PHOTO, "{\"code\":200,\"message\":\"ok\"}");
        // The parsed photos are copied into an ArrayList so the list can be put as an intent
        // extra.
        ArrayList<Photo> photos = new ArrayList<Photo>(JSONBuilder.getBuilder().jsonToObjects(
                "[{\"id\":\"p1\",\"image\":[{\"small\":{\"url\":\"http://127.0.0.1/a.png\"}}]}]", Photo.class));
        DynamicListImageActivity screen = Robolectric.buildActivity(DynamicListImageActivity.class,
                new Intent().putExtra("ImageConstants", 3).putExtra("Photo", photos)).setup().get();
        LocalServer.settle();

        // Menu item 1 deletes the photo being shown, which is the only one.
        chooseFromMenu(screen, 1); // 删除
        assertEquals(1, server.requests(Config.DELETE_PHOTO).size());
        chooseFromMenu(screen, 0); // 编辑说明

        // A null result means the edit choice started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Opens the menu from the right button, clicks the given position in the latest popup's menu
     * list, then settles any request that causes.
     */
    private static void chooseFromMenu(DynamicListImageActivity screen, int item) {
        screen.findViewById(R.id.right_button).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menulist);
        shadowOf(menu).performItemClick(item);
        LocalServer.settle();
    }
}
