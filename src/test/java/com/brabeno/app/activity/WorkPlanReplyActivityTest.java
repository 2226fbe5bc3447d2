package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Editing a reply to a work plan: the edited reply goes back to the server. */
@RunWith(RobolectricTestRunner.class)
public class WorkPlanReplyActivityTest {

    @Test
    public void aReplyWithoutPicturesIsEditedAndSent() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_REPLY_UPDATA, "{}");
        ReplyItem reply = new ReplyItem();
        reply.setId("r1");
        reply.setText("Done");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkPlanReplyActivity.class)
                .putExtra("id", "p1").putExtra("groupId", "g1").putExtra("sentUserId", "u2").putExtra("item", reply);
        WorkPlanReplyActivity screen = Robolectric.buildActivity(WorkPlanReplyActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.alarm_des_edit)).setText("Done, with notes");
        screen.findViewById(R.id.title_rightText).performClick();
        LocalServer.settle();

        assertEquals("Done, with notes", new JSONObject(server.requests(Config.GET_REPLY_UPDATA).get(0).body).getString("text"));
    }
}
