package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.Administrator.AdminTesting;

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
        DistributePeopleListAluActivity screen = Robolectric.buildActivity(DistributePeopleListAluActivity.class,
                new Intent().putExtra("industry", "-1")).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("参数传递错误", AdminTesting.toast());
    }
}
