/*
 * Checks the parts list of one material category against two kinds of reply from the local server.
 * A refused load, with code 500 and a message, must show a toast made of a fixed prefix, the code,
 * == and the message, after the request has sent the parentId extra as categoryIds. A load of one
 * part fills the list. After a pause and resume with an empty reply queued, the list must hold no
 * rows.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The parts of a material category: a refused load shows the server's code and message, a reload shows what the server holds. */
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

    @Test
    public void aReloadThatFindsNoPartsEmptiesTheList() {
        server.body(Config.GET_SCHOOL_REPAIT_PARTS, "[{\"id\":\"x1\",\"name\":\"Valve\"}]");
        Intent intent = new Intent().putExtra("parentName", "Pipes").putExtra("parentId", "pc1");
        ActivityController<SchoolRepairMaterialChild> screen = Robolectric.buildActivity(SchoolRepairMaterialChild.class, intent).setup();
        LocalServer.settle();
        ListView list = (ListView) screen.get().findViewById(R.id.service_list);
        // Rows are counted without headers and footers, so 1 means the single part Valve.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // the last part was removed elsewhere; the screen reads its parts again when it comes back
        server.body(Config.GET_SCHOOL_REPAIT_PARTS, "[]");
        // Pausing and then resuming must make the screen read its parts again; the empty array
        // queued above is what that read gets.
        screen.pause().resume();
        LocalServer.settle();
        // A reload that finds no parts must clear the old Valve row rather than keep it.
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
