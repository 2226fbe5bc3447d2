/*
 * Checks that ActivityMemberManageActivity keeps listing members loaded after its select-all box
 * is ticked. The processing endpoint answers one member, Wen. The test enters multi-select mode,
 * ticks select-all and calls onLoadMore. The second data row must then show the same nickname.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** An activity's members to confirm: members loaded after all were ticked are listed too. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMemberManageActivityTest {

    @Test
    public void membersLoadedAfterSelectingAllAreListed() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.ACTIVITY_PROCESSING, "[{\"id\":\"m1\",\"userId\":\"u2\",\"inviteStatus\":0,\"approveStatus\":0,\"user\":{\"id\":\"u2\",\"nickName\":\"Wen\"}}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMemberManageActivity.class).putExtra("actId", "p1");
        ActivityMemberManageActivity screen = Robolectric.buildActivity(ActivityMemberManageActivity.class, intent).setup().get();
        LocalServer.settle();
        // The select-all checkbox is tapped only after the multi-select button, which puts the
        // screen into the mode where that box applies.
        AdminTesting.tap(screen.findViewById(R.id.act_member_top_multiple));
        AdminTesting.tap(screen.findViewById(R.id.act_member_multiple_cb));

        // the next page (the stand-in answers the same member again)
        screen.onLoadMore();
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.act_memberlistView1);
        // One past the header count is the second data row, the one that came from onLoadMore.
        View row = CampusSetup.row(list, list.getHeaderViewsCount() + 1);
        assertEquals("Wen", CampusSetup.text(row, R.id.member_item_name));
    }
}
