/*
 * Checks that the material category picker handles a refused parent category load. When the load
 * comes back with code 500 and a message, the picker must show a toast of the fixed prefix
 * followed by 500==college closed. setUp starts the local server and signs in first.
 */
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

/** The material category picker of a part: a refused load shows the server's code and message. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairMaterialSelectActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aRefusedLoadShowsTheServersMessage() {
        server.reply(Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT, "{\"code\":500,\"message\":\"college closed\"}");
        Robolectric.buildActivity(SchoolRepairMaterialSelectActivity.class, new Intent()).setup();
        // The toast is read after settle, once the refused reply has been handled.
        LocalServer.settle();
        assertEquals("未获取维修项目：500==college closed", AdminTesting.toast());
    }
}
