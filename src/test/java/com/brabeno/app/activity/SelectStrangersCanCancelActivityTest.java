/*
 * Checks that SelectStrangersCanCancelActivity, given the ids of strangers already invited in the
 * "ids" extra, shows those strangers ticked when the list loads and leaves the others unticked.
 * The list has two strangers and one of them is passed in.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Picking strangers for a new circle: those already invited come back ticked. */
@RunWith(RobolectricTestRunner.class)
public class SelectStrangersCanCancelActivityTest {

    @Test
    public void theInvitedStrangersAreTicked() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // One page with two strangers, s1 Ann and s2 Ben, in that order.
        server.body(Config.GET_STRANGER_LIST, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"id\":\"s1\",\"nickName\":\"Ann\"},{\"id\":\"s2\",\"nickName\":\"Ben\"}]}");
        // as CreateGroupActivity opens it after s2 was invited
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStrangersCanCancelActivity.class)
                .putExtra("ids", new String[]{"s2"});
        SelectStrangersCanCancelActivity screen = Robolectric.buildActivity(SelectStrangersCanCancelActivity.class, intent).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.select_friend_listview);
        // The header views come before the first stranger row.
        int first = list.getHeaderViewsCount();
        assertEquals("Ann", CampusSetup.text(CampusSetup.row(list, first), R.id.friend_name));
        assertFalse(((CheckBox) CampusSetup.row(list, first).findViewById(R.id.friend_item_cb)).isChecked());
        assertEquals("Ben", CampusSetup.text(CampusSetup.row(list, first + 1), R.id.friend_name));
        // Ben has id s2, the only id passed in, so only his row is ticked.
        assertTrue(((CheckBox) CampusSetup.row(list, first + 1).findViewById(R.id.friend_item_cb)).isChecked());
    }
}
