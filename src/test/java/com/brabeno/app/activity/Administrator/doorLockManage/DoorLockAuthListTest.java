/*
 * Checks the door lock authorisation screen for one entrance, which has a student tab and an
 * administrator tab, each backed by a fragment. setUp starts the server and signs in. The open
 * helper builds the screen from an entrance, and fragmentView finds a tab's root view by fragment
 * class. One test reads both lists, and the other removes a ticked student through a two-tap mode
 * and a confirm dialog.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.Administrator.doorLockManage.fragment.ManagerAuthFragment;
import com.brabeno.app.activity.Administrator.doorLockManage.fragment.StudentAuthFragment;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Door locks: who may open an entrance (students and administrators), and taking that right away. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockAuthListTest {

    /**
     * Started fresh in setUp; each test registers its list replies before open is called.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * The entrance's premises name becomes the title, and its premises id is what the list
     * requests carry.
     */
    private DoorLockAuthList open() {
        Entrance entrance = new Entrance();
        entrance.setId("en1");
        entrance.setPremisesId("p1");
        entrance.setPremisesName("Block 3");
        entrance.setAreaName("East");
        // as the lock's detail screen opens it
        DoorLockAuthList activity = Robolectric.buildActivity(DoorLockAuthList.class,
                new Intent().putExtra("item", entrance)).setup().get();
        // Waits for both tab lists to load before any assertion reads them.
        LocalServer.settle();
        return activity;
    }

    /**
     * Returns the view of the first added fragment of the given class. If no such fragment exists,
     * it fails with an AssertionError naming the class.
     */
    private static View fragmentView(DoorLockAuthList activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theAuthorisedStudentsAndAdministratorsOfTheEntranceAreListed() {
        // The student row carries grade and class separately; the screen joins them for display.
        server.body(Config.GET_ENTRANCE_STUDENT_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"a1\",\"name\":\"Zhang San\","
                + "\"studentNo\":\"S2020001\",\"roomNo\":\"302\",\"gradeName\":\"2020\",\"className\":\"3\"}]}");
        server.body(Config.GET_ENTRANCE_EMPLOYEE_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"m1\",\"name\":\"Warden Li\","
                + "\"phone\":\"13700000000\"}]}");
        DoorLockAuthList activity = open();

        assertEquals("Block 3", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        // Request 0 is the student list load from open, filtered by the entrance's premises id.
        assertEquals("p1", AdminTesting.param(server.requests(Config.GET_ENTRANCE_STUDENT_LIST).get(0).query, "premisesId"));
        String students = AdminTesting.shown(fragmentView(activity, StudentAuthFragment.class).findViewById(R.id.recycler_view));
        // The grade "2020" and class "3" are shown joined as "2020级3班".
        assertTrue(students, students.contains("Zhang San") && students.contains("S2020001") && students.contains("2020级3班"));
        String managers = AdminTesting.shown(fragmentView(activity, ManagerAuthFragment.class).findViewById(R.id.recycler_view));
        assertTrue(managers, managers.contains("Warden Li") && managers.contains("13700000000"));
    }

    @Test
    public void chosenStudentsLoseTheirAuthorisation() throws Exception {
        // Two students are served so that ticking row 1 shows that only the ticked id is sent.
        server.body(Config.GET_ENTRANCE_STUDENT_LIST, "{\"totalPage\":1,\"list\":[{\"id\":\"a1\",\"name\":\"Zhang San\"},"
                + "{\"id\":\"a2\",\"name\":\"Li Si\"}]}");
        server.body(Config.DELETE_MEMBERS, "{}");
        DoorLockAuthList activity = open();
        View students = fragmentView(activity, StudentAuthFragment.class);
        TextView remove = (TextView) students.findViewById(R.id.remove_auth);
        // The first tap switches the tab into choosing mode, and the button's text changes to
        // confirm.
        AdminTesting.tap(remove);
        assertEquals("确认", remove.getText().toString());
        // Confirming with nothing ticked does not remove anything; it shows a prompt to choose
        // people.
        AdminTesting.tap(remove);
        assertEquals("请选择需要移除的人员", AdminTesting.toast());

        // tick the second student, confirm, and accept the question
        RecyclerView list = (RecyclerView) students.findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Row 1 is bound by hand so its checkbox can be clicked; the second student is ticked.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.check_box).performClick();
        AdminTesting.tap(remove);
        // Removal waits for the latest dialog's question, answered by tapping its 确定 text.
        ViewGroup question = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AdminTesting.tapText(question, "确定");
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.DELETE_MEMBERS).get(0).body);
        // Only the ticked student's id, a2, is posted under ids.
        assertEquals("[\"a2\"]", sent.getJSONArray("ids").toString());
        assertEquals("移除成功", AdminTesting.toast());
    }
}
