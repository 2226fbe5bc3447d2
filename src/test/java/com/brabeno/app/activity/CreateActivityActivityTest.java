/*
 * Signs in through CampusSetup, sets the index college, builds CreateActivityActivity afresh for
 * each test, and fills its fields directly through the views. The first test walks the publish
 * checks in order: a missing cover, a start that is not after the deadline, and an end that is not
 * after the start; none of them lets an upload be sent. The second supplies a cover, lets the
 * upload answer with small and large ids, and checks every field the create request carries, then
 * the success toast and the screen finishing.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Creating an activity (event): the input checks, the cover upload, then the activity with its fields. */
@RunWith(RobolectricTestRunner.class)
public class CreateActivityActivityTest {

    private LocalServer server;
    private CreateActivityActivity screen;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The login JSON sets the user and college ids that the create request is later expected
        // to carry.
        CampusSetup.login("{\"id\":\"u1\",\"nickName\":\"Lin\",\"collegeId\":\"c1\",\"authStatus\":3,\"phone\":\"13800000000\"}");
        // A static field, so it is set before setup() builds the screen.
        AppConstants.indexCollegeId = "c1";
        screen = Robolectric.buildActivity(CreateActivityActivity.class).setup().get();
    }

    private void fill(String deadline, String start, String end) {
        ((EditText) screen.findViewById(R.id.activity_et_actname)).setText("Hiking");
        TextView type = (TextView) screen.findViewById(R.id.activity_tv_acttype);
        // The tag holds the type code, 2, which the request sends as the int type; the text is
        // only the label shown.
        type.setTag("2");
        type.setText("Sports");
        ((TextView) screen.findViewById(R.id.activity_tv_enrollend)).setText(deadline);
        ((TextView) screen.findViewById(R.id.activity_tv_actstart)).setText(start);
        ((TextView) screen.findViewById(R.id.activity_tv_actend)).setText(end);
        ((TextView) screen.findViewById(R.id.activity_tv_actplace)).setText("North gate");
        ((EditText) screen.findViewById(R.id.activity_et_personsum)).setText("30");
        ((EditText) screen.findViewById(R.id.activity_et_content)).setText("Bring water");
    }

    private void chooseCover() {
        // A 20x10 ARGB bitmap compressed to PNG gives real image bytes for the coverpic extra.
        Bitmap cover = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cover.compress(Bitmap.CompressFormat.PNG, 100, png);
        // what the cover cropper gives back
        screen.onActivityResult(300, android.app.Activity.RESULT_OK, new Intent().putExtra("coverpic", png.toByteArray()));
    }

    @Test
    public void refusesAnActivityWithoutCoverOrWithTimesOutOfOrder() {
        // The times are in order here, so the only check that fails is the missing cover.
        fill("2030-05-01 08:00", "2030-05-02 08:00", "2030-05-02 18:00");
        screen.findViewById(R.id.activity_publish_btn).performClick();
        assertEquals("请添加一个封面图片", CampusSetup.toast());

        chooseCover();
        TextView deadline = (TextView) screen.findViewById(R.id.activity_tv_enrollend);
        TextView start = (TextView) screen.findViewById(R.id.activity_tv_actstart);
        TextView end = (TextView) screen.findViewById(R.id.activity_tv_actend);
        // a deadline presets the start a day later and the end four hours after the start
        deadline.setText("2030-05-03 08:00");
        assertEquals("2030-05-04 08:00", start.getText().toString());
        assertEquals("2030-05-04 12:00", end.getText().toString());
        // A start of 05-02 08:00 is before the 05-03 deadline, so the start-time check fails.
        start.setText("2030-05-02 08:00");
        screen.findViewById(R.id.activity_publish_btn).performClick();
        assertEquals("活动开始时间应晚于报名截止时间", CampusSetup.toast());

        // Setting the deadline to 05-01 presets the start to 05-02 08:00 again. The end of 05-02
        // 07:00 is then an hour before that start, so only the end-time check fails.
        deadline.setText("2030-05-01 08:00");
        end.setText("2030-05-02 07:00");
        screen.findViewById(R.id.activity_publish_btn).performClick();
        assertEquals("活动结束时间应晚于开始时间", CampusSetup.toast());
        // No failed publish reached the upload, so the image endpoint got no request at all.
        assertTrue(server.requests(Config.UPLOAD_IMAGE).isEmpty());
    }

    @Test
    public void uploadsTheCoverThenCreatesTheActivityWithItsFields() throws Exception {
        // The upload answers code 200 with one result; its small and large ids, s1 and l1, must
        // reach the create request.
        server.reply(Config.UPLOAD_IMAGE, "{\"code\":200,\"result\":[{\"small\":{\"id\":\"s1\"},\"large\":{\"id\":\"l1\"}}]}");
        server.body(Config.CREATE_ACTIVITY, "{}");
        chooseCover();
        // The cover is chosen before the fields here. fill() sets the deadline first and then the
        // start and end, so the preset that follows a deadline is overwritten by the given times.
        fill("2030-05-01 08:00", "2030-05-02 08:00", "2030-05-02 18:00");
        screen.findViewById(R.id.activity_publish_btn).performClick();
        LocalServer.settle();

        assertEquals(1, server.requests(Config.UPLOAD_IMAGE).size());
        PlatformServer.Request create = server.requests(Config.CREATE_ACTIVITY).get(0);
        // The login JSON here has no token, so t9 comes from CampusSetup.login; the token travels
        // in the query, not the body.
        assertTrue(create.query.contains("tokenId=t9"));
        JSONObject act = new JSONObject(create.body);
        assertEquals("Hiking", act.getString("title"));
        assertEquals(2, act.getInt("type"));
        assertEquals("2030-05-01 08:00", act.getString("deadline"));
        assertEquals("2030-05-02 08:00", act.getString("startTime"));
        assertEquals("2030-05-02 18:00", act.getString("endTime"));
        // Only the end of the address is checked, so text placed before the typed place is
        // allowed.
        assertTrue(act.getString("address").endsWith("North gate"));
        assertEquals(30, act.getInt("memberLimit"));
        assertEquals("s1", act.getString("smallImageUrl"));
        assertEquals("l1", act.getString("largeImageUrl"));
        assertEquals("c1", act.getString("collegeId"));
        assertEquals("u1", act.getString("userId"));
        assertEquals("Bring water", act.getString("description"));
        assertEquals("发布成功！", CampusSetup.toast());
        // After the success toast the screen finishes.
        assertTrue(screen.isFinishing());
    }
}
