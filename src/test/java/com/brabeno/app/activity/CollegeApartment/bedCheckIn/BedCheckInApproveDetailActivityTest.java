/*
 * Checks which controls the bed check-in detail shows a manager. The helper stubs the detail
 * answer and opens the screen for application 7. The single test opens it twice: first at status
 * 1, which shows the pass and refuse buttons, then at status 4 with a plan, which hides every
 * button and shows the status name and the planned bed.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A manager's view of a bed check-in application: only an undecided one offers the decision. */
@RunWith(RobolectricTestRunner.class)
public class BedCheckInApproveDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    private BedCheckInApproveDetailActivity open(String application) {
        // Each call replaces the stub before building, so a second opening in the same test gets
        // its own answer.
        server.body(Config.GET_BED_CHECK_IN_DETAIL, application);
        BedCheckInApproveDetailActivity activity = Robolectric.buildActivity(BedCheckInApproveDetailActivity.class,
                new Intent().putExtra("mId", "7")).setup().get();
        LocalServer.settle();
        return activity;
    }

    @Test
    public void aDecidedApplicationShowsItsResultInsteadOfTheButtons() {
        BedCheckInApproveDetailActivity pending = open("{\"id\":7,\"applyStatus\":1,\"obeyPlan\":0,\"student\":{\"name\":\"Li Lei\"}}");
        // isShown is true only if the view and all its ancestors are visible, so these checks also
        // catch hidden containers.
        assertTrue(pending.findViewById(R.id.btn_pass).isShown());
        assertTrue(pending.findViewById(R.id.btn_refuse).isShown());
        assertFalse(pending.findViewById(R.id.btn_replan).isShown());
        assertFalse(pending.findViewById(R.id.tv_status).isShown());

        BedCheckInApproveDetailActivity decided = open("{\"id\":7,\"applyStatus\":4,\"applyStatusName\":\"已调整\",\"obeyPlan\":1,"
                + "\"planRoomNo\":\"302\",\"planBedNo\":\"2\",\"student\":{\"name\":\"Li Lei\"},"
                + "\"audits\":[{\"auditRemark\":\"moved to 302\",\"operatorName\":\"Wang\",\"optime\":\"2030-05-01 10:00\"}]}");
        assertFalse(decided.findViewById(R.id.btn_pass).isShown());
        assertFalse(decided.findViewById(R.id.btn_refuse).isShown());
        assertFalse(decided.findViewById(R.id.btn_replan).isShown());
        assertTrue(decided.findViewById(R.id.tv_status).isShown());
        assertEquals("已调整", ((TextView) decided.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(decided.findViewById(R.id.tv_plan_bed_info).isShown());
        // The planned bed combines planRoomNo and planBedNo with unit words: 302 + 房间- + 2 + 床.
        assertEquals("302房间-2床", ((TextView) decided.findViewById(R.id.tv_plan_bed_info)).getText().toString());
    }
}
