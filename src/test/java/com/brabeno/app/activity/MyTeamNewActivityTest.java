package com.brabeno.app.activity;

import android.content.Intent;

import com.brabeno.app.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The team and group lists by type: opened without a type they tell the user and close. */
@RunWith(RobolectricTestRunner.class)
public class MyTeamNewActivityTest {

    @Test
    public void teamsOpenedWithoutATypeCloseQuietly() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        // finish() in onCreate: the system goes on to onDestroy without onStart or onResume.
        ActivityController<MyTeamNewActivity> controller = Robolectric.buildActivity(MyTeamNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTeamNewActivity.class)).create();
        assertTrue(controller.get().isFinishing());
        assertEquals("参数传递错误，请返回重试", CampusSetup.toast());
        controller.destroy();
    }

    @Test
    public void groupsOpenedWithoutATypeCloseQuietly() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        ActivityController<TeachGroupActivity> controller = Robolectric.buildActivity(TeachGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeachGroupActivity.class)).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
