/*
 * Checks a recycled row of the member-picking list. The screen is opened for organization o1 with
 * type manager, and the member list answers with two members, of which only the first has a
 * userId. The second member's row is drawn into the view first made for the first member. Tapping
 * that row's user_count view must leave the screen open, so the tap acts on the member now shown
 * and not on the one the view was built for.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Picking an acceptor: a member without an account cannot be picked. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveSelectMemberActivityTest {

    @Test
    public void theBoxOfAMemberWithoutAccountPicksNobodyInARecycledRow() throws Exception {
        LocalServer server = LocalServer.start();
        FieldTests.login();
        // e1 has userId u7 and e2 has none; the whole check rests on that difference.
        server.body(Config.GET_ALL_MEMBER, "[{\"id\":\"e1\",\"name\":\"王工\",\"userId\":\"u7\"},{\"id\":\"e2\",\"name\":\"李工\"}]");
        Organization org = new Organization();
        org.setId("o1");
        ReceiveSelectMemberActivity screen = Robolectric.buildActivity(ReceiveSelectMemberActivity.class,
                new Intent().putExtra("getItem", org).putExtra("type", "manager")).setup().get();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.listView1);
        // The ListView's adapter is wrapped twice, so two unwrapping steps reach the member
        // adapter whose getView is then called directly.
        BaseAdapter members = (BaseAdapter) ((WrapperListAdapter) ((WrapperListAdapter) list.getAdapter())
                .getWrappedAdapter()).getWrappedAdapter();

        // 王工's row view is reused for 李工, as the list does on scrolling
        View row = members.getView(1, members.getView(0, null, list), list);
        assertEquals("李工", CampusSetup.text(row, R.id.name));
        // The tap goes to the reused row, now showing the member without an account.
        row.findViewById(R.id.user_count).performClick();
        // The test takes the screen still running as the sign that no member was picked.
        assertFalse(screen.isFinishing());
    }
}
