/*
 * Tests the bus home screen's run list and filters against canned server replies. open starts the
 * screen for college c1 and settles the server. row takes a run row out of its swipe menu wrapper,
 * and toast reads the latest toast's text; both are used by other tests in the package. The filter
 * tests set the station and date texts directly, settle after each change and then inspect the
 * newest recorded query through last.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bus home screen: the day's runs from the server, the station filters and the error path. */
@RunWith(RobolectricTestRunner.class)
public class CollegeBusIndexActivityTest {

    /**
     * One run with 45 real seats and 3 booked, whose via stations begin and end with its start and
     * end stations.
     */
    private static final String RUN = "{\"id\":\"r1\",\"runningNum\":\"K12\",\"startStation\":\"East gate\","
            + "\"endStation\":\"Library\",\"carNum\":\"A123\",\"realSeatsCount\":45,\"alreadyBookCount\":3,"
            + "\"driverName\":\"Wang\",\"outType\":\"0\",\"status\":2,\"bookType\":\"1\",\"date\":\"2024-05-01\","
            + "\"startTime\":\"08:00\",\"carScheduleId\":\"s1\",\"costTime\":\"30\",\"viaStation\":\"East gate,Lab,Gym,Library\"}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"nickName\":\"Li\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
    }

    private CollegeBusIndexActivity open() {
        // As AppFragment2 starts it from the service hall.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeBusIndexActivity.class)
                .putExtra("collegeId", "c1");
        CollegeBusIndexActivity activity = Robolectric.buildActivity(CollegeBusIndexActivity.class, intent).setup().get();
        LocalServer.settle();
        return activity;
    }

    /** The row's own view (the swipe list wraps it in a menu layout, as its first child). */
    static View row(ListView list, int position) {
        // Adapter positions include the header rows, so the header count is added and position 0
        // is the first run.
        View wrapper = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        return ((ViewGroup) wrapper).getChildAt(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // A toast with a view is read from its toast_text child, and a plain toast falls back to
        // the shadow's recorded text; with no toast at all the result is null.
        return view != null ? ((TextView) view.findViewById(R.id.toast_text)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void runsShowWhatTheServerSendsAndAConfirmedRunOpensBooking() {
        server.body(Config.CAR_GET_RUNNING_STATE_BY_DATE, "[" + RUN + "]");
        CollegeBusIndexActivity activity = open();

        // The opening request carries only the college id, with no date or station filter.
        assertEquals("collegeId=c1", server.requests(Config.CAR_GET_RUNNING_STATE_BY_DATE).get(0).query);
        ListView list = (ListView) activity.findViewById(R.id.lines_list);
        // Headers and footers are subtracted so that only run rows are counted.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = row(list, 0);
        assertEquals("班次:K12", text(row, R.id.tv_running_num));
        assertEquals("East gate", text(row, R.id.start_stop));
        assertEquals("Library", text(row, R.id.end_stop));
        // The plate shows joined to the real seat count, and the seat count shows booked over real
        // seats, 3/45.
        assertEquals("A123/45座", text(row, R.id.car_num));
        assertEquals("3/45", text(row, R.id.seat_cnts));
        // The first and last via stations repeat the start and end stations, so East
        // gate,Lab,Gym,Library shows as Lab,Gym.
        assertEquals("途经站: Lab,Gym", text(row, R.id.via_station));
        assertEquals("2024-05-01 08:00", text(row, R.id.start_time));

        // Tapping the row starts booking with the run as the dr extra.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookSeatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", ((DrivingRecord) next.getSerializableExtra("dr")).getId());
    }

    @Test
    public void stationFiltersGoToTheServerAndTheSameStartAndEndIsRefused() {
        server.body(Config.CAR_GET_ALL_STATION, "[{\"id\":\"1\",\"station\":\"East gate\"},{\"id\":\"2\",\"station\":\"Library\"}]");
        server.body(Config.CAR_GET_RUNNING_STATE_BY_DATE, "[" + RUN + "]");
        CollegeBusIndexActivity activity = open();
        TextView start = (TextView) activity.findViewById(R.id.start_stop);
        TextView end = (TextView) activity.findViewById(R.id.end_stop);

        // Each station is set as text and the server settled, so the newest query carries both
        // filters.
        start.setText("East gate");
        LocalServer.settle();
        end.setText("Library");
        LocalServer.settle();
        String query = last(Config.CAR_GET_RUNNING_STATE_BY_DATE).query;
        // Only startStation=East is matched, which holds however the space in the station name is
        // encoded.
        assertTrue(query, query.contains("startStation=East") && query.contains("endStation=Library"));

        // The switch swaps both stations with one query.
        int before = server.requests(Config.CAR_GET_RUNNING_STATE_BY_DATE).size();
        // One tap swaps both texts and adds exactly one request, not one for each changed field.
        activity.findViewById(R.id.iv_switch).performClick();
        LocalServer.settle();
        assertEquals("Library", start.getText().toString());
        assertEquals("East gate", end.getText().toString());
        assertEquals(before + 1, server.requests(Config.CAR_GET_RUNNING_STATE_BY_DATE).size());

        // The end is set to the station the start now holds, so the screen refuses it with a toast
        // and empties the end text.
        end.setText("Library");
        assertEquals("起点站和终点站不能相同", toast());
        assertEquals("", end.getText().toString());
        // The cleared end queries again: let that request end here, not in the next test.
        LocalServer.settle();
    }

    @Test
    public void aServerErrorShowsItsCodeAndMessageAndAnEmptyDayEmptiesTheList() {
        // The 500 reply is shown as its code and message joined by a space.
        server.reply(Config.CAR_GET_RUNNING_STATE_BY_DATE, "{\"code\":500,\"message\":\"no such college\"}");
        CollegeBusIndexActivity activity = open();
        assertEquals("500 no such college", toast());

        server.body(Config.CAR_GET_RUNNING_STATE_BY_DATE, "[" + RUN + "]");
        TextView date = (TextView) activity.findViewById(R.id.tv_date);
        // A new date text sends a new query with date=, and this time a list body fills the list.
        date.setText("2024-05-01");
        LocalServer.settle();
        ListView list = (ListView) activity.findViewById(R.id.lines_list);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(last(Config.CAR_GET_RUNNING_STATE_BY_DATE).query.contains("date=2024-05-01"));

        // An empty array for the next date leaves zero run rows.
        server.body(Config.CAR_GET_RUNNING_STATE_BY_DATE, "[]");
        date.setText("2024-05-02");
        LocalServer.settle();
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void thePlateFilterOffersThePlatesTheServerSends() {
        server.body(Config.CAR_GET_COLLEGE_ALL_BUS_CARNUM, "[{\"id\":\"car1\",\"carNum\":\"A123\"}]");
        CollegeBusIndexActivity activity = open();
        // The plate list is fetched on opening with only the college id.
        assertEquals("collegeId=c1", server.requests(Config.CAR_GET_COLLEGE_ALL_BUS_CARNUM).get(0).query);
        activity.findViewById(R.id.tv_car_num).performClick();
        // With one plate from the server, tapping the plate filter must not show that toast text.
        assertNotEquals("不存在可选的车牌号", toast());
    }

    private PlatformServer.Request last(String url) {
        java.util.List<PlatformServer.Request> requests = server.requests(url);
        // The newest recorded request for the URL; with none recorded, get(-1) throws.
        return requests.get(requests.size() - 1);
    }
}
