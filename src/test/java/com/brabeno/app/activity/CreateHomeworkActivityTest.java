package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing homework to a group: the receivers are picked, then the homework is sent. */
@RunWith(RobolectricTestRunner.class)
public class CreateHomeworkActivityTest {

    @Test
    public void picksTheReceiversAndPublishes() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.HOMEWORK_CREATE, "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateHomeworkActivity.class).putExtra("groupId", "g7");
        CreateHomeworkActivity screen = Robolectric.buildActivity(CreateHomeworkActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.homework_et_title)).setText("Essay");
        ((EditText) screen.findViewById(R.id.homework_et_content)).setText("Two pages");
        AdminTesting.tap(screen.findViewById(R.id.homework_create_top_btn));
        assertEquals("请选择对象", AdminTesting.toast());

        AdminTesting.tap(screen.findViewById(R.id.assigned_button));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectMembersActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("g7", pick.getStringExtra("groupId"));
        shadowOf(screen).receiveResult(pick, 1001, new Intent().putExtra("friendIds", "u2,u3").putExtra("count", 2));
        assertEquals("已选择2人", ((TextView) screen.findViewById(R.id.homework_tv_assigned)).getText().toString());

        AdminTesting.tap(screen.findViewById(R.id.homework_create_top_btn));
        LocalServer.settle();
        String sent = server.requests(Config.HOMEWORK_CREATE).get(0).body;
        assertTrue(sent, sent.contains("\"title\":\"Essay\"") && sent.contains("\"receivedIds\":\"u2,u3\"") && sent.contains("\"groupId\":\"g7\""));
        assertEquals("发布作业成功", AdminTesting.toast());
        assertTrue(screen.isFinishing());
    }
}
