package com.brabeno.app.activity.SchoolActivity;

import android.content.Intent;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.find;
import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.PhoneScreen.rowsShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Campus activities: the survey results with their replies, leaving an unpublished activity, and leaving the invitations. */
@RunWith(RobolectricTestRunner.class)
public class ActScreensTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
    }

    @Test
    public void surveyResultsLeaveRoomForTheReplies() throws Exception {
        server.body(Config.ACTIVITY_SURVEY_STATISTICS, "{\"count\":3,\"activitySurveyStatisticsMaps\":[{\"code\":1,\"codeCount\":2},"
                + "{\"code\":3,\"codeCount\":1}],\"activitySurveyPage\":{\"totalPage\":1,\"list\":["
                + "{\"createTime\":\"2020-05-01\",\"ifAnonymous\":1},{\"createTime\":\"2020-05-02\",\"ifAnonymous\":1}]}}");
        ActSurveyMgrActivity screen = Robolectric.buildActivity(ActSurveyMgrActivity.class,
                new Intent().putExtra("actId", "a1")).setup().get();
        LocalServer.settle();
        assertTrue(server.requests(Config.ACTIVITY_SURVEY_STATISTICS).get(0).query.contains("activityId=a1"));
        assertEquals(2, rowsShown(screen, (ListView) screen.findViewById(R.id.survey_listView)));
    }

    @Test
    public void leavingAnUnpublishedActivityAsksFirst_leavingTheInvitationsRefreshesTheList() throws Exception {
        CreateActActivity form = Robolectric.buildActivity(CreateActActivity.class).setup().get();
        assertEquals(android.view.View.GONE, form.findViewById(R.id.act_commit_btn).getVisibility());
        tap(find(form.getWindow().getDecorView(), "返回"));
        assertNotNull(find(dialog().getWindow().getDecorView(), "您的活动还没有发布，是否确认离开？"));
        assertFalse(form.isFinishing());

        ActListMainActivity.isRefresh = false;
        ActInvitedListActivity invited = Robolectric.buildActivity(ActInvitedListActivity.class).setup().get();
        tap(find(invited.getWindow().getDecorView(), "返回"));
        assertTrue(ActListMainActivity.isRefresh);
        assertTrue(invited.isFinishing());
    }
}
