/*
 * Drives WorkDiaryMyReceivedActivity against a LocalServer to check that the calendar fragment
 * fetches the diary state again when the shown diary changes, and that an empty reply clears the
 * month list instead of keeping the previous writer's days. The canned GET_DIARY_RECEIVE_STATE
 * body is swapped between the two loads, so the order of body, showFragment and settle calls
 * matters.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.widget.ListView;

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

import static org.junit.Assert.assertEquals;

/** The calendar of a received diary's writer: the days with diaries, month by month. */
@RunWith(RobolectricTestRunner.class)
public class DiaryCalendarFragmentTest {

    @Test
    public void aWriterWithoutDiariesShowsNoneOfTheLastWritersDays() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_DIARY_RECEIVE_STATE, "{\"diaryStatus\":[{\"diaryDate\":\"2020-06-01\",\"status\":0}]}");
        // Two received diaries in group g1, by different writers u7 and u8, handed to the activity
        // as the data1 extra with an index extra of 1.
        ArrayList<DiaryReceive> diaries = new ArrayList<DiaryReceive>(JSONBuilder.getBuilder().jsonToObjects(
                "[{\"id\":\"d1\",\"groupId\":\"g1\",\"diary\":{\"groupUser\":{\"user\":{\"id\":\"u7\",\"nickName\":\"Wang\"}}}},"
                        + "{\"id\":\"d2\",\"groupId\":\"g1\",\"diary\":{\"groupUser\":{\"user\":{\"id\":\"u8\",\"nickName\":\"Zhao\"}}}}]",
                DiaryReceive.class));
        WorkDiaryMyReceivedActivity screen = Robolectric.buildActivity(WorkDiaryMyReceivedActivity.class,
                new Intent().putExtra("data1", diaries).putExtra("index", 1)).setup().get();
        screen.showFragment(1);
        LocalServer.settle();
        ListView months = (ListView) screen.findViewById(R.id.lv_workCalendar);
        // With one status entry the fragment shows 13 rows; here the count only has to be non-zero
        // before the switch.
        assertEquals(13, months.getAdapter().getCount());

        // the next diary, by Zhao, who has written none
        server.body(Config.GET_DIARY_RECEIVE_STATE, "{\"diaryStatus\":[]}");
        // Leaving the calendar, changing the index and showing it again makes the fragment load
        // for the newly chosen diary.
        screen.showFragment(0);
        screen.setIndex(1);
        screen.showFragment(1);
        LocalServer.settle();

        // A second request proves the state was fetched again rather than reused, and the same
        // ListView must now be empty.
        assertEquals(2, server.requests(Config.GET_DIARY_RECEIVE_STATE).size());
        assertEquals(0, months.getAdapter().getCount());
    }
}
