package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;

import com.brabeno.app.LocalServer;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The parts of a material category: a refused load shows the server's code and message. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairMaterialChildTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aRefusedLoadShowsTheServersMessage() {
        server.reply(Config.GET_SCHOOL_REPAIT_PARTS, "{\"code\":500,\"message\":\"college closed\"}");
        // as the category list opens it
        Intent intent = new Intent().putExtra("parentName", "Pipes").putExtra("parentId", "pc1");
        Robolectric.buildActivity(SchoolRepairMaterialChild.class, intent).setup();
        LocalServer.settle();
        assertEquals("pc1", AdminTesting.param(server.requests(Config.GET_SCHOOL_REPAIT_PARTS).get(0).query, "categoryIds"));
        assertEquals("未获取维修项目：500==college closed", AdminTesting.toast());
    }
}
