/*
 * Checks that the users-by-area screen opens no province picker when the province list for the
 * chosen country failed to load. The nation list loads and a country is picked from its popup.
 * That pick sends a province request, which is answered with code 500. Tapping the province tab
 * must then leave no popup showing.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The platform's users by area, as the administrator's menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class OrganUserListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theProvinceTabWaitsForTheProvinces() {
        server.body(Config.TAIXUE_USER_MANGER_GET_NATION_LIST_AND_USERCOUNT, "[{\"id\":1,\"name\":\"China\",\"userCount\":3}]");
        // The province request gets a failure with code 500, so the screen has no provinces when
        // its tab is tapped.
        server.reply(Config.TAIXUE_USER_MANGER_GET_PROVINCE_LIST_AND_USERCOUNT, "{\"code\":500,\"message\":\"busy\"}");
        // The member list comes back empty so that opening the screen gets a reply; it plays no
        // part in the assertions.
        server.body(Config.GET_MEMBER_LIST_ALL, "{\"pageSize\":20,\"totalPage\":1,\"curPage\":1,\"list\":[]}");
        OrganUserListActivity activity = Robolectric.buildActivity(OrganUserListActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        AdminTesting.tap(activity.findViewById(R.id.rl_select_country));
        // The country chooser is taken as the latest popup the application has shown, after the
        // country tab was tapped.
        PopupWindow countries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) countries.getContentView().findViewById(R.id.lv_popup_list);
        // Clicks position 0 with a freshly built row view, which picks the single nation.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        LocalServer.settle();
        assertEquals("China", ((TextView) activity.findViewById(R.id.tv_select_country)).getText().toString());

        AdminTesting.tap(activity.findViewById(R.id.rl_select_province));
        // Had the tap opened a province popup, it would be the latest one and would be showing. So
        // this passes only when the latest popup is one already closed, such as the country list.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
