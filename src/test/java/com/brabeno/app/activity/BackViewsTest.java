/*
 * Builds each listed screen in turn, taps the view that shows the text "返回" (back) in its window,
 * and asserts that the screen is finishing, naming the screen if it is not. Two screens get their
 * own checks. AddCollegeActivity must hand its pos extra back in the result intent.
 * PickWorkFlowCategoryActivity is reached through its leftButton id instead of the text.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.Administrator.AddCollegeActivity;
import com.brabeno.app.activity.Administrator.AdministratorMainActivity;
import com.brabeno.app.activity.Administrator.PeopleMgrActivity;
import com.brabeno.app.activity.CollegeConditions.SearchByAreaActivity;
import com.brabeno.app.activity.CollegeConditions.SearchByRankActivity;
import com.brabeno.app.activity.Feedback.FWJDDeptServiceActivity;
import com.brabeno.app.activity.SchoolDictionary.DicFavoriteActivity;
import com.brabeno.app.activity.UserAuth.EntireAuthActivity;
import com.brabeno.app.activity.bulletin.UpdateBulletinActivity;
import com.brabeno.app.activity.group.ChooseSignActivity;
import com.brabeno.app.activity.group.SetDiaryLeaderActivity;
import com.brabeno.app.activity.group.SetDiaryReporterActivity;
import com.brabeno.app.activity.group.SetSignActivity;
import com.brabeno.app.activity.workflow.PickWorkFlowCategoryActivity;
import com.brabeno.app.activity.workflow.WorkFlowDetailForArchivedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.find;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The title bars' back controls that only a layout can reach: each closes its screen. */
@RunWith(RobolectricTestRunner.class)
public class BackViewsTest {

    @Test
    public void backClosesTheScreen() throws Exception {
        // Started so that screens which load data on opening have a server; no bodies are
        // registered and no requests are read.
        LocalServer.start();
        login();
        Class<?>[] screens = {SearchByRankActivity.class, SearchByAreaActivity.class, FWJDDeptServiceActivity.class, DicFavoriteActivity.class,
                EntireAuthActivity.class, UpdateBulletinActivity.class, ChooseSignActivity.class, SetDiaryLeaderActivity.class,
                SetDiaryReporterActivity.class, SetSignActivity.class, WorkFlowDetailForArchivedActivity.class,
                AdministratorMainActivity.class, PeopleMgrActivity.class, PasswordResetActivity.class};
        for (Class<?> type : screens) {
            // Each screen gets the groupId extra g1; the cast is unchecked because the array holds
            // Class<?>.
            Activity screen = Robolectric.buildActivity((Class<Activity>) type, new Intent().putExtra("groupId", "g1")).setup().get();
            // Lets any opening requests finish before the back tap.
            LocalServer.settle();
            // find searches the whole decor view for the text, so the back view is reached without
            // knowing its id.
            tap(find(screen.getWindow().getDecorView(), "返回"));
            // The simple class name is the failure message, so a failing screen is named.
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
        AddCollegeActivity college = Robolectric.buildActivity(AddCollegeActivity.class, new Intent().putExtra("pos", 2)).setup().get();
        tap(find(college.getWindow().getDecorView(), "返回"));
        // pos 2 must come back unchanged; getIntExtra returns 0 when the extra is missing, so a
        // missing pos fails the check.
        assertEquals(2, shadowOf(college).getResultIntent().getIntExtra("pos", 0));
        PickWorkFlowCategoryActivity categories = Robolectric.buildActivity(PickWorkFlowCategoryActivity.class).setup().get();
        // This screen's back control is found by its leftButton id.
        tap(categories.findViewById(com.brabeno.app.R.id.leftButton));
        assertTrue(categories.isFinishing());
    }
}
