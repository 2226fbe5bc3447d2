package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The merchants' business types: the served tree shown, and saved back as the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyBusinessActivityTest {

    @Test
    public void theTypesAreSavedWithTheUsersIds() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_INDUSTRY, "[{\"id\":\"i1\",\"name\":\"Food\",\"children\":[{\"id\":\"i2\",\"name\":\"Noodles\"}]}]");
        server.body(Config.POST_UPDATE_INDUSTRY, "{}");
        MyBusinessActivity activity = Robolectric.buildActivity(MyBusinessActivity.class, new Intent()).setup().get();
        LocalServer.settle();

        AdminTesting.tap(activity.findViewById(R.id.tv_right));
        LocalServer.settle();
        PlatformServer.Request put = server.requests(Config.POST_UPDATE_INDUSTRY).get(0);
        assertEquals(AdminTesting.USER, AdminTesting.param(put.query, "userId"));
        assertEquals(AdminTesting.TOKEN, AdminTesting.param(put.query, "tokenId"));
        assertTrue(put.body, put.body.contains("Noodles"));
        assertEquals("编辑成功", AdminTesting.toast());
    }
}
