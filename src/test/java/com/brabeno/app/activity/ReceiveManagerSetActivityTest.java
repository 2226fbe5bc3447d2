/*
 * Opens the organization-editing screen with an Organization parsed from JSON and checks that the
 * name field starts from that organization's name. It then types a new name and taps the title
 * bar's right-hand text to submit. The JSON body sent to UPDATE_ORG must carry the edited name and
 * the unchanged id o1, so the screen changes the name while keeping the organization it was opened
 * for.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** An organization's name and manager are edited and submitted from the acceptors' screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveManagerSetActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        FieldTests.login();
        // The acceptor list answers empty and the update answers an empty object, so the screen
        // loads with no rows and the submit gets a reply.
        server.body(Config.GET_ACCEPT, "[]");
        server.body(Config.UPDATE_ORG, "{}");
    }

    @Test
    public void theEditedNameIsSubmitted() throws Exception {
        // The organization comes from JSON as the screen would receive it, with a nested admin
        // employee, and is passed as the item extra.
        Organization item = JSONBuilder.getBuilder().jsonToObject("{\"id\":\"o1\",\"name\":\"后勤处\",\"code\":\"HQ\",\"parentId\":\"0\","
                + "\"adminEmployee\":{\"id\":\"e1\",\"name\":\"王工\",\"telephone\":\"13900000000\"}}", Organization.class);
        ReceiveManagerSetActivity screen = Robolectric.buildActivity(ReceiveManagerSetActivity.class,
                new Intent().putExtra("item", item)).setup().get();
        // Called after each step that talks to the server, before that step's effects are checked.
        LocalServer.settle();
        EditText name = (EditText) screen.findViewById(R.id.tv_name);
        assertEquals("后勤处", name.getText().toString());
        name.setText("后勤保障处");

        FieldTests.tap(screen.findViewById(R.id.title_rightText));
        LocalServer.settle();
        // Only the first UPDATE_ORG request is read, and its body is parsed as JSON.
        JSONObject sent = new JSONObject(server.requests(Config.UPDATE_ORG).get(0).body);
        assertEquals("后勤保障处", sent.getString("name"));
        assertEquals("o1", sent.getString("id"));
    }
}
