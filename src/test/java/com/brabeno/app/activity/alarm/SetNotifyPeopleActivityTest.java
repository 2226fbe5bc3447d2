/*
 * Checks the screen listing the people told of an emergency. It loads the current notifiers, hands
 * their user ids to the friend picker, and creates only the friends that are not already
 * notifiers. The user and token are saved before the screen is built. After a create succeeds, the
 * screen fetches the notifier list again.
 */
package com.brabeno.app.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The people told of an emergency: listed, and friends added without the ones already there. */
@RunWith(RobolectricTestRunner.class)
public class SetNotifyPeopleActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void notifiersAreListedAndOnlyNewFriendsAreAdded() throws Exception {
        // The single notifier has userId f1, which is the friend the picker later returns again.
        server.body(Config.GET_NOTIFIER_TO_ALARM, "[{\"id\":\"n1\",\"userId\":\"f1\",\"name\":\"Bob\",\"sex\":\"1\",\"phone\":\"13900000000\"}]");
        server.body(Config.CREATE_NOTIFIER_TO_ALARM, "{}");
        SetNotifyPeopleActivity screen = Robolectric.buildActivity(SetNotifyPeopleActivity.class).setup().get();
        LocalServer.settle();

        ListView list = (ListView) screen.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        // The first data row follows any header views.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        // The sort column shows a 1-based position, so the only notifier reads "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.sort_text)).getText().toString());
        assertEquals("Bob", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        // The sex code "1" is shown as the label asserted here, not as the raw code.
        assertEquals("男", ((TextView) row.findViewById(R.id.sex_text)).getText().toString());

        // without a college the friend picker opens with the current notifiers
        screen.findViewById(R.id.ImageButtonRight).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The picker receives the current notifiers' user ids in the "ids" extra, f1 first.
        assertEquals("f1", pick.getStringArrayExtra("ids")[0]);
        // The picker answers with one comma-separated string; f1 in it is already a notifier.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("friendIds", "f1,f2,f3"));
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.CREATE_NOTIFIER_TO_ALARM).get(0).body);
        // Only f2 and f3 reach the create request, in the order the picker gave them.
        assertEquals("[\"f2\",\"f3\"]", sent.getJSONArray("ids").toString());
        assertEquals("增加报急通知人成功", ShadowToast.getTextOfLatestToast());
        // One fetch when the screen opened, plus one more after the create succeeded.
        assertEquals(2, server.requests(Config.GET_NOTIFIER_TO_ALARM).size());
    }
}
