/*
 * Robolectric test of the paged student list for one organisation, opened with a canned first page
 * that reports two pages in all. The fake server is started and the administrator signed in before
 * the activity is built, so its first load already reaches the server. Asking for more must send
 * page 2 with the organisation id taken from the intent.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The students of an organisation, page by page, from which the super administrator picks. */
@RunWith(RobolectricTestRunner.class)
public class SuperAdminPeopleListStuActivityTest {

    @Test
    public void theNextPageIsOfTheSameOrganisation() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_STUDENT_BY_ORGID, "{\"totalPage\":2,\"list\":[{\"id\":\"s1\",\"name\":\"王同学\",\"studentNo\":\"2020001\"}]}");
        SuperAdminPeopleListStuActivity activity = Robolectric.buildActivity(SuperAdminPeopleListStuActivity.class,
                new Intent().putExtra("collegeId", AdminTesting.COLLEGE).putExtra("orgId", "o1").putExtra("orgName", "一班"))
                .setup().get();
        LocalServer.settle();

        activity.onLoadMore();
        LocalServer.settle();

        List<PlatformServer.Request> sent = server.requests(Config.GET_STUDENT_BY_ORGID);
        // The first page was also fetched from this endpoint, so only the last request is the one
        // made by onLoadMore.
        PlatformServer.Request more = sent.get(sent.size() - 1);
        assertEquals("2", AdminTesting.param(more.query, "curPage"));
        assertEquals("o1", AdminTesting.param(more.query, "orgId"));
    }
}
