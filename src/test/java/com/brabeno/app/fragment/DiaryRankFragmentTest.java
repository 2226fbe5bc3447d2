/*
 * Checks that the ranking fragment of WorkDiaryMyReceivedActivity redraws its WebView chart from a
 * fresh GET_DIARY_RECORD reply after the date confirmation is pressed. The first canned reply,
 * score 88, feeds the initial load. It is then replaced with score 95, so the chart can only hold
 * 95 if the confirmation sent a new request.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.webkit.WebView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.WorkDiaryMyReceivedActivity;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group's ranking of total scores, drawn as a chart. */
@RunWith(RobolectricTestRunner.class)
public class DiaryRankFragmentTest {

    @Test
    public void theChartShowsTheScoresOfTheChosenDates() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_DIARY_RECORD, "[{\"totalScore\":88,\"groupUser\":{\"alias\":\"Wang\"}}]");
        // A canned grade list for the group, so that request gets an answer if the screen makes
        // it.
        server.body(Config.GET_GRADE_BY_GROUP_ID, "[{\"id\":\"c1\"}]");
        ArrayList<DiaryReceive> diaries = new ArrayList<DiaryReceive>(JSONBuilder.getBuilder().jsonToObjects(
                "[{\"id\":\"d1\",\"groupId\":\"g1\",\"diary\":{\"groupUser\":{\"user\":{\"id\":\"u7\"}}}}]", DiaryReceive.class));
        WorkDiaryMyReceivedActivity screen = Robolectric.buildActivity(WorkDiaryMyReceivedActivity.class,
                new Intent().putExtra("data1", diaries).putExtra("index", 1)).setup().get();
        screen.showFragment(3);
        LocalServer.settle();

        server.body(Config.GET_DIARY_RECORD, "[{\"totalScore\":95,\"groupUser\":{\"alias\":\"Wang\"}}]");
        // tv_ok1 confirms the chosen dates, and the reply with 95 is already in place when it is
        // clicked.
        screen.findViewById(R.id.tv_ok1).performClick();
        LocalServer.settle();

        // The chart is drawn by loading a javascript: URL into the WebView, so the last loaded URL
        // carries the bar values, and the assertion prints it when it fails.
        String chart = shadowOf((WebView) screen.findViewById(R.id.chartshow_wb)).getLastLoadedUrl();
        assertTrue(chart, chart.startsWith("javascript:createChart2('bar',['95']"));
    }
}
