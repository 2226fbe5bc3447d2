package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The quick repair configuration's project picker: it returns the premises ticked under each project. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairQuickFastProjectSelectActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void theTickedPremisesOfEachProjectAreReturned() {
        server.body(Config.GET_SCHOOL_FAST_REPAIR_MATERIAL_PARENT, "[{\"id\":\"k1\",\"name\":\"Water and power\"}]");
        server.body(Config.GET_SCHOOL_REPAIR_PROJECT, "[{\"id\":\"p1\",\"name\":\"Pipes\"},{\"id\":\"p2\",\"name\":\"Wiring\"}]");
        // both projects can still be set for the same two halls
        server.body(Config.GET_SCHOOL_PERMISS_UNSET, "{\"areas\":[{\"id\":\"a1\",\"name\":\"North Yard\"}],"
                + "\"permissions\":{\"a1\":[{\"id\":\"h1\",\"name\":\"Hall 1\"},{\"id\":\"h2\",\"name\":\"Hall 2\"}]}}");
        // as the acceptance area's add screen opens it
        SchoolRepairQuickFastProjectSelectActivity activity = Robolectric.buildActivity(SchoolRepairQuickFastProjectSelectActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        LocalServer.settle();
        ExpandableListView projects = (ExpandableListView) activity.findViewById(R.id.listView1);
        ExpandableListView premises = (ExpandableListView) activity.findViewById(R.id.listView2);

        // Pipes' halls shown; Hall 1 ticked by hand, then Pipes with both halls, then Hall 1 unticked
        AdminTesting.tap(child(projects, 0));
        LocalServer.settle();
        AdminTesting.tap(child(premises, 0));
        AdminTesting.tap(child(projects, 0).findViewById(R.id.user_count));
        AdminTesting.tap(child(premises, 0));
        // Wiring ticked with both halls
        AdminTesting.tap(child(projects, 1).findViewById(R.id.user_count));
        LocalServer.settle();
        AdminTesting.tap(activity.findViewById(R.id.rightTxt));

        assertEquals(1502, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<Premises> picked = (List<Premises>) shadowOf(activity).getResultIntent().getSerializableExtra("item");
        List<String> returned = new ArrayList<String>();
        for (Premises p : picked) {
            returned.add(p.getId() + "@" + p.getCreateTime());
        }
        assertEquals("[h2@p1, h1@p2, h2@p2]", returned.toString());
    }

    /** The row of the first group's child at this position, as the list draws it. */
    private static View child(ExpandableListView list, int position) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        return a.getChildView(0, position, false, null, list);
    }
}
