/*
 * Checks that reloading the social-group screen replaces the created-groups grid instead of adding
 * to it. The test logs in, stubs one owned group and builds TeachGroupActivity with type 0. It
 * then restubs the reply with every list empty and fires the UPDATE_GROUP broadcast. The grid that
 * held one group must then hold none.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.GridView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** My social groups: the groups I created, manage and joined, reloaded when groups change. */
@RunWith(RobolectricTestRunner.class)
public class TeachGroupActivityTest {

    @Test
    public void aReloadWithNoCreatedGroupsShowsNoneOfTheOldOnes() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // The owned list feeds the created-groups grid; the adminned and participated lists stay
        // empty throughout.
        server.body(Config.GET_GROUPS_BY_USER_ID, "{\"owned\":[{\"id\":\"g1\",\"name\":\"Photo club\",\"memberCount\":12}],\"adminned\":[],\"participated\":[]}");
        TeachGroupActivity screen = Robolectric.buildActivity(TeachGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeachGroupActivity.class).putExtra("type", 0)).setup().get();
        LocalServer.settle();
        GridView created = (GridView) screen.findViewById(R.id.my_create_gridview);
        assertEquals(1, created.getCount());

        server.body(Config.GET_GROUPS_BY_USER_ID, "{\"owned\":[],\"adminned\":[],\"participated\":[]}");
        // The broadcast is sent through the screen itself, and the reload it triggers reads the
        // restubbed empty reply.
        screen.sendBroadcast(new Intent(CreateGroupActivity.UPDATE_GROUP));
        LocalServer.settle();
        // Zero rather than one shows that the old group is cleared once the owned list comes back
        // empty.
        assertEquals(0, created.getCount());
    }
}
