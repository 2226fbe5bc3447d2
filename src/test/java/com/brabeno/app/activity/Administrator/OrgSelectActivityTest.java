/*
 * Checks that the organisation picker answers the back key by climbing from a child level to its
 * parent level, not by closing. Each step that sends a request is followed by
 * LocalServer.settle(), so the canned replies are delivered before anything is asserted.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The organisation picker, browsed level by level. */
@RunWith(RobolectricTestRunner.class)
public class OrgSelectActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theBackKeyClimbsOneLevel() {
        // The top level lists one organisation with childOrgCount 1, which is the one the tap
        // below drills into; GET_NEXT_ORG then supplies its single child.
        server.body(Config.GET_ORG_BY_COLLEGE, "[{\"id\":\"o1\",\"name\":\"Science\",\"childOrgCount\":\"1\"}]");
        server.body(Config.GET_NEXT_ORG, "[{\"id\":\"o2\",\"name\":\"Physics\",\"childOrgCount\":\"0\"}]");
        // as the graduates' accounting opens it to pick a faculty
        OrgSelectActivity activity = Robolectric.buildActivity(OrgSelectActivity.class, new Intent().putExtra("isFilter", true)
                .putExtra("collegeId", AdminTesting.COLLEGE).putExtra("parentId", "")).setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.org_listView);
        // The tap goes to the sub-organisation control inside row 0, not to the row itself; the
        // row view is built fresh from the adapter.
        AdminTesting.tap(list.getAdapter().getView(0, null, list).findViewById(R.id.item_sub_org));
        LocalServer.settle();
        assertTrue(AdminTesting.shown(list).contains("Physics"));

        // Both the down and the up event are dispatched, so the activity sees a complete back
        // press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        LocalServer.settle();
        assertFalse(activity.isFinishing());
        // Two top-level requests: one when the screen opened and one when back climbed to it. The
        // parent level is fetched again, not restored from memory.
        assertEquals(2, server.requests(Config.GET_ORG_BY_COLLEGE).size());
        assertTrue(AdminTesting.shown(list).contains("Science"));
    }
}
