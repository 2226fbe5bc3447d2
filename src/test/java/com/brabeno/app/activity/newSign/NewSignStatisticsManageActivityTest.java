/*
 * Covers the sign statistics screen: a tab host with one member list per tab, each filled from the
 * collect-manage endpoint, and a start-date field that opens a calendar dialog. setUp stubs one
 * member, Bob, whose counts arrive as strings that the rows show in pairs. The first test follows
 * the request's type parameter from tab to tab and opens a member's detail from a count cell. The
 * second test taps a cell of the calendar and reads back the date it set.
 */
package com.brabeno.app.activity.newSign;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;
import com.brabeno.app.widget.callendar.MyLandCalendarCard;
import com.brabeno.platform.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.brabeno.app.activity.FieldTests.login;
import static com.brabeno.app.activity.FieldTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attendance statistics of a sign: each member's counts for the chosen period. */
@RunWith(RobolectricTestRunner.class)
public class NewSignStatisticsManageActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        login();
        // The counts are strings except normalInTotal, which is a number; the rows join unusual
        // with unusualTotal and normal with normalMin.
        server.body(Config.GET_SIGN_COLLECT_MANAGE, "[{\"userId\":\"u2\",\"name\":\"Bob\",\"normalDay\":\"20\","
                + "\"unusual\":\"2\",\"unusualTotal\":\"3\",\"leave\":\"1\",\"normal\":\"5\",\"normalMin\":\"40\","
                + "\"overtime\":\"4\",\"goout\":\"0\",\"normalInTotal\":18}]");
    }

    @Test
    public void membersCountsShowForThePeriodAndOpenTheirDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSignStatisticsManageActivity.class)
                .putExtra("signId", "s1").putExtra("dataType", 0);
        NewSignStatisticsManageActivity activity =
                Robolectric.buildActivity(NewSignStatisticsManageActivity.class, intent).setup().get();
        LocalServer.settle();
        String query = server.requests(Config.GET_SIGN_COLLECT_MANAGE).get(0).query;
        // dataType 0 is sent as type=0, and with no date picked no start= parameter is sent.
        assertTrue(query, query.contains("signId=s1") && query.contains("type=0") && !query.contains("start="));

        ListView year = (ListView) activity.findViewById(R.id.listview1);
        // Passing the header count as the position skips the headers and gives the first member
        // row.
        View bob = row(year, year.getHeaderViewsCount());
        assertEquals("Bob", text(bob, R.id.today_count_tv0));
        // "2/3" is unusual over unusualTotal, and "5/40" below is normal over normalMin.
        assertEquals("2/3", text(bob, R.id.today_count_tv2));
        assertEquals("5/40", text(bob, R.id.today_count_tv4));

        // The month tab asks for the month and says so in the title.
        ((TabHost) activity.findViewById(R.id.tabhost)).setCurrentTab(1);
        LocalServer.settle();
        List<PlatformServer.Request> requests = server.requests(Config.GET_SIGN_COLLECT_MANAGE);
        // The last request, not the first, is the one the tab change made; the title then reads
        // "this month".
        assertTrue(requests.get(requests.size() - 1).query.contains("type=1"));
        assertEquals("本月", ((TextView) activity.findViewById(R.id.tv_title2)).getText().toString());

        ListView month = (ListView) activity.findViewById(R.id.listview2);
        // A tap on the count cell of the month row, not on the whole row, opens the member's
        // detail.
        row(month, month.getHeaderViewsCount()).findViewById(R.id.today_count_tv2).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSignStatisticsByUserActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the tab's dataType, 1 for the month, along with the sign id.
        assertEquals(1, detail.getIntExtra("dataType", -1));
        assertEquals("s1", detail.getStringExtra("signId"));
    }

    @Test
    public void theTappedDayIsTheDayPicked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSignStatisticsManageActivity.class)
                .putExtra("signId", "s1").putExtra("dataType", 0);
        NewSignStatisticsManageActivity activity =
                Robolectric.buildActivity(NewSignStatisticsManageActivity.class, intent).setup().get();
        LocalServer.settle();
        TextView start = (TextView) activity.findViewById(R.id.tv_start_time2);
        // The field's text is set first so the calendar starts from May 2024, the month the touch
        // below aims at.
        start.setText("2024-05-01");
        start.performClick();

        // May 2024 begins on a Wednesday: the cell of the third row under 周三 is the 15th
        Dialog dialog = ShadowDialog.getLatestDialog();
        View card = find(dialog.getWindow().getDecorView());
        // The card is measured and laid out at a fixed 700 by 700, which pins each cell's place so
        // the touch point maps to the same day on any screen.
        card.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 700, 700);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap at x 350, half-way across the
        // card, and y 315.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 350, 315, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 350, 315, 0));
        // settle lets the tap's effect reach the start field before it is read.
        LocalServer.settle();

        assertEquals("2024-05-15", start.getText().toString());
    }

    /**
     * Depth-first search of the view tree that returns the first MyLandCalendarCard, or null when
     * there is none; the instanceof test in the loop condition ends the loop at once for views
     * that are not groups.
     */
    private static View find(View view) {
        if (view instanceof MyLandCalendarCard) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View card = find(((ViewGroup) view).getChildAt(i));
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
