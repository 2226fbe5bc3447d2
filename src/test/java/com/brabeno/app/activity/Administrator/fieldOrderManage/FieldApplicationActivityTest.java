/*
 * Checks that the field purposes list enters edit mode on the first tap of the mode button and
 * saves the renamed purposes on the second. The server is stubbed with two purposes and an empty
 * answer for the save endpoint. The test counts the rows laid out and switches mode without any
 * request going out. It then edits the first row's name field, switches back, and reads the saved
 * body and the toast.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The field purposes, as the administrator's menu opens them: the first tap on 编辑 enters edit mode, 完成 saves. */
@RunWith(RobolectricTestRunner.class)
public class FieldApplicationActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void thePurposesAreRenamedInEditMode() {
        // Two purposes, p1 and p2, each with use 1.
        server.body(Config.VENUE_GET_VENUE_PURPOSE_LIST, "[{\"id\":\"p1\",\"name\":\"Sports\",\"use\":1},{\"id\":\"p2\",\"name\":\"Lecture\",\"use\":1}]");
        server.body(Config.VENUE_ADD_EDIT_VENUE_PURPOSE, "{}");
        FieldApplicationActivity activity = Robolectric.buildActivity(FieldApplicationActivity.class, new Intent()).setup().get();
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // PhoneScreen.rowsShown lays the list out at phone size and reports how many rows appear:
        // one per purpose.
        assertEquals(2, PhoneScreen.rowsShown(activity, list));
        // The clear button stays hidden outside edit mode.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_clear).getVisibility());

        TextView mode = (TextView) activity.findViewById(R.id.btn_multiple_modify);
        assertEquals("编辑", mode.getText().toString());
        AdminTesting.tap(mode);
        assertEquals("完成", mode.getText().toString());
        // Entering edit mode only changes the button text and sends nothing.
        assertEquals(0, server.requests(Config.VENUE_ADD_EDIT_VENUE_PURPOSE).size());

        // Lays the list out again after the mode change, so the children read next are the
        // edit-mode rows.
        PhoneScreen.rowsShown(activity, list);
        // getChildAt starts after the header views, so this is the first purpose row's name field.
        EditText first = (EditText) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.et_name);
        assertEquals(View.VISIBLE, first.getVisibility());
        first.setText("Sports and games");
        AdminTesting.tap(mode);
        LocalServer.settle();
        String sent = server.requests(Config.VENUE_ADD_EDIT_VENUE_PURPOSE).get(0).body;
        // The save must send the renamed first purpose and the untouched second one together.
        assertTrue(sent, sent.contains("Sports and games") && sent.contains("Lecture"));
        assertEquals("编辑成功", AdminTesting.toast());
    }
}
