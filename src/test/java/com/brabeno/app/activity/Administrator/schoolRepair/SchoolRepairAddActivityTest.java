package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reporting a repair: the form is sent and can be sent again when the server turns it down. */
@RunWith(RobolectricTestRunner.class)
public class SchoolRepairAddActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    @Test
    public void aRefusedReportCanBeSentAgain() {
        server.reply(Config.POST_CREATE_REPAIR, "{\"code\":500,\"message\":\"busy\"}");
        Premises premises = new Premises();
        premises.setId("p1");
        premises.setName("一号楼");
        SchoolRepairAddActivity activity = Robolectric.buildActivity(SchoolRepairAddActivity.class,
                new Intent().putExtra("item", premises).putExtra("item2", new PremisesProjectOfficer())).setup().get();
        LocalServer.settle();
        ((EditText) activity.findViewById(R.id.request_content)).setText("水龙头漏水");
        ((TextView) activity.findViewById(R.id.tv_manager)).setText("101室");

        TextView submit = (TextView) activity.findViewById(R.id.right_text1);
        AdminTesting.tap(submit);
        LocalServer.settle();

        assertEquals(1, server.requests(Config.POST_CREATE_REPAIR).size());
        assertEquals("500 : busy", AdminTesting.toast());
        assertTrue(submit.isEnabled());
    }
}
