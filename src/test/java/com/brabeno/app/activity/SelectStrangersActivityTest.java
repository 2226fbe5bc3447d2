/*
 * Checks that a tick in SelectStrangersActivity stays with the stranger and not with the row
 * position across a refresh. page builds a one-page stranger list in which each name serves as
 * both id and nickName. The server is stubbed again with other names before onRefresh is called
 * directly.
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

/** Inviting strangers to a circle. */
@RunWith(RobolectricTestRunner.class)
public class SelectStrangersActivityTest {

    /**
     * Each name becomes {"id":name,"nickName":name}, with a comma before every entry but the
     * first; for example, page("Ann","Ben") gives two entries under totalPage 1 and curPage 1.
     */
    private static String page(String... names) {
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(name).append("\",\"nickName\":\"").append(name).append("\"}");
        }
        return "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":[" + list + "]}";
    }

    @Test
    public void aTickStaysWithTheStrangerAfterARefresh() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_STRANGER_LIST, page("Ann", "Ben"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStrangersActivity.class).putExtra("groupId", "g1");
        SelectStrangersActivity screen = Robolectric.buildActivity(SelectStrangersActivity.class, intent).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.select_friend_listview);
        // The stranger rows come after the list's header views, so row positions are offset by
        // their count.
        int first = list.getHeaderViewsCount();
        // Clicking the row itself, not only its checkbox, ticks the stranger.
        CampusSetup.row(list, first).performClick();
        assertTrue(((CheckBox) CampusSetup.row(list, first).findViewById(R.id.friend_item_cb)).isChecked());

        // the list pulled down again now starts with other strangers
        server.body(Config.GET_STRANGER_LIST, page("Cat", "Dan"));
        // onRefresh is called directly instead of a pull gesture; Cat then takes Ann's position
        // and must not inherit her tick.
        screen.onRefresh();
        LocalServer.settle();
        assertEquals("Cat", CampusSetup.text(CampusSetup.row(list, first), R.id.friend_name));
        assertFalse(((CheckBox) CampusSetup.row(list, first).findViewById(R.id.friend_item_cb)).isChecked());
    }
}
