/*
 * Covers picking staff to authorise for one entrance, when a new search comes between a tick and
 * the next step. The entrance is passed in as the item extra, and the first staff list loads on
 * opening. The test ticks a row, searches again, and taps next. It then reads the member list sent
 * to the time settings screen.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Staff given the right to open an entrance: ticked in the list, then sent on to the time settings. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockAddAuthEmployeeTest {

    @Test
    public void aNewSearchStartsWithNobodyTicked() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.GET_NEED_AUTH_SEARCH_EMPLOYEE, "{\"totalPage\":1,\"list\":[{\"id\":\"e1\",\"name\":\"Li\"},{\"id\":\"e2\",\"name\":\"Zhou\"}]}");
        // Only the id and premises id are set, enough for the screen to request its staff list.
        Entrance entrance = new Entrance();
        entrance.setId("en1");
        entrance.setPremisesId("p1");
        DoorLockAddAuthEmployee activity = Robolectric.buildActivity(DoorLockAddAuthEmployee.class,
                new Intent().putExtra("item", entrance)).setup().get();
        LocalServer.settle();

        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>)
                ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // A holder for position 0 is created and bound by hand, as the recycler would, so its
        // checkbox can be tapped.
        RecyclerView.ViewHolder first = rows.createViewHolder((RecyclerView) activity.findViewById(R.id.recycler_view), rows.getItemViewType(0));
        rows.bindViewHolder(first, 0);
        AdminTesting.tap(first.itemView.findViewById(R.id.child_check_box)); // Li is ticked

        // The reply for the search holds someone other than the ticked employee, registered before
        // the search is sent.
        server.body(Config.GET_NEED_AUTH_SEARCH_EMPLOYEE, "{\"totalPage\":1,\"list\":[{\"id\":\"e3\",\"name\":\"Wang\"}]}");
        EditText search = (EditText) activity.findViewById(R.id.search_edit);
        search.setText("Wang");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();

        // right_text goes on to the time settings and passes the current ticks as mMemberList.
        AdminTesting.tap(activity.findViewById(R.id.right_text));
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SetAuthTime.class.getName(), next.getComponent().getClassName());
        // The earlier tick is cleared by the new search, so the list is empty rather than holding
        // 1 member.
        assertEquals(0, ((List<?>) next.getSerializableExtra("mMemberList")).size());
    }
}
