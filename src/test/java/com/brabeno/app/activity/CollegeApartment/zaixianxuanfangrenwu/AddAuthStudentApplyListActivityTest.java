/*
 * Tests that AddAuthStudentApplyListActivity loads the next page of an organisation's students
 * when the list is dragged to its end, and shows it below the first. The first body says there are
 * two pages. The body is then replaced by page 2, and the test drags and raises the scroll event
 * itself.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The students of an organisation, page by page as the list is dragged to its end. */
@RunWith(RobolectricTestRunner.class)
public class AddAuthStudentApplyListActivityTest {

    @Test
    public void theNextPageIsAddedBelowTheFirst() throws Exception {
        LocalServer server = LocalServer.start();
        ApartmentTests.signIn();
        // totalPage 2 tells the screen that a second page exists to be fetched.
        server.body(Config.GET_STUDENT_BY_ORGID, "{\"totalPage\":2,\"list\":[{\"id\":\"s1\",\"name\":\"Li Lei\"}]}");
        // as the organisation list opens it without a task
        AddAuthStudentApplyListActivity activity = Robolectric.buildActivity(AddAuthStudentApplyListActivity.class,
                new Intent().putExtra("orgId", "o1")).setup().get();
        LocalServer.settle();

        // Swapped after the first load, so the next request gets the second student.
        server.body(Config.GET_STUDENT_BY_ORGID, "{\"totalPage\":2,\"list\":[{\"id\":\"s2\",\"name\":\"Han Mei\"}]}");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        ApartmentTests.dragToEnd(list);
        // a plain RecyclerView tells its scroll listeners of a drag through dispatchOnScrolled
        Method scrolled = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
        scrolled.setAccessible(true);
        // A downward move of 40 pixels, as a drag toward the end gives.
        scrolled.invoke(list, 0, 40);
        LocalServer.settle();

        // The second request asks for curPage 2.
        assertEquals("2", AdminTesting.param(server.requests(Config.GET_STUDENT_BY_ORGID).get(1).query, "curPage"));
        String rows = AdminTesting.shown(list);
        assertTrue(rows, rows.contains("Li Lei") && rows.contains("Han Mei"));
    }
}
