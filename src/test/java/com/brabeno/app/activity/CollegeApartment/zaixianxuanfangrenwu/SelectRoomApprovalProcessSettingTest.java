/*
 * Tests the rows of SelectRoomApprovalProcessSetting's RecyclerView, one per process point. The
 * server serves four points: a start point, an approver point with a chosen employee, an approver
 * point given only by approver type, and an end point. The test binds one view holder first to the
 * point with the person and then to the next point, as recycling does, and checks that the person
 * card is hidden the second time.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The room selection's approval process as it is set up: one row a point. */
@RunWith(RobolectricTestRunner.class)
public class SelectRoomApprovalProcessSettingTest {

    @Test
    public void aRowReusedAfterAChosenPersonShowsNoPersonCard() throws Exception {
        LocalServer server = LocalServer.start();
        ApartmentTests.signIn();
        // Point 1 has a chosen employee, with approvePersonType 6. Point 2 names its approver only
        // by type 1 and a type name, so it has no person to show.
        server.body(Config.POST_GET_PROCESS, "{\"id\":\"p1\",\"processPoints\":[{\"type\":1},"
                + "{\"type\":2,\"approvePersonType\":6,\"organEmployeeBean\":{\"id\":\"e1\",\"name\":\"Wang\"}},"
                + "{\"type\":2,\"approvePersonType\":1,\"approvePersonTypeName\":\"所属班级负责人\"},{\"type\":3}]}");
        SelectRoomApprovalProcessSetting activity = Robolectric.buildActivity(SelectRoomApprovalProcessSetting.class).setup().get();
        LocalServer.settle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.process_list);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The holder is created for point 1's view type and reused below for point 2.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.item_select_layout).getVisibility());
        // as the list recycles the chosen person's row for the next point
        adapter.bindViewHolder(row, 2);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.item_select_layout).getVisibility());
    }
}
