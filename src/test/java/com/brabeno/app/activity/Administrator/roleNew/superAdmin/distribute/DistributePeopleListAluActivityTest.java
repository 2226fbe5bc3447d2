/*
 * Runs the list of alumni sorted by industry under Robolectric. One test shows that the screen
 * refuses to run without a collegeId. The other shows that paging after a search keeps the search
 * term. Each test starts its own server and signs in before building the screen.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The alumni to give roles to, listed by industry. */
@RunWith(RobolectricTestRunner.class)
public class DistributePeopleListAluActivityTest {

    @Test
    public void withoutACollegeTheScreenSaysSoAndCloses() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        // The intent carries an industry but no collegeId.
        DistributePeopleListAluActivity screen = Robolectric.buildActivity(DistributePeopleListAluActivity.class,
                new Intent().putExtra("industry", "-1")).setup().get();
        // The screen is already finishing right after setup, with no settle, so the check runs
        // during creation.
        assertTrue(screen.isFinishing());
        assertEquals("参数传递错误", AdminTesting.toast());
    }

    @Test
    public void theNextPageOfASearchIsSearchedToo() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        // totalPage 2 leaves a second page for onLoadMore.
        server.body(Config.GET_LIST_BY_INDUSTRY, "{\"totalPage\":2,\"list\":[{\"userId\":\"p1\",\"name\":\"Zhang San\"}]}");
        DistributePeopleListAluActivity screen = Robolectric.buildActivity(DistributePeopleListAluActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE).putExtra("industry", "-1")).setup().get();
        LocalServer.settle();
        EditText search = (EditText) screen.findViewById(R.id.search_edit);
        search.setText("Zhang");
        // An Enter key-up event on the search field runs the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        LocalServer.settle();
        // Called directly in place of a pull-up gesture.
        screen.onLoadMore();
        LocalServer.settle();
        List<PlatformServer.Request> asked = server.requests(Config.GET_LIST_BY_INDUSTRY);
        // The last request asks for curPage 2, the paging parameter here, and still carries search
        // "Zhang".
        assertEquals("2", AdminTesting.param(asked.get(asked.size() - 1).query, "curPage"));
        assertEquals("Zhang", AdminTesting.param(asked.get(asked.size() - 1).query, "search"));
    }
}
