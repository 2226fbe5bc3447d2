/*
 * Tests the user's own profile screen. start logs in user u1 with a given phone and a fixed
 * birthday and builds the screen. The tests cover phone masking, constellation derivation, the
 * pickers for hobby, place and blood type with the update request they lead to, an upload after
 * the screen has finished, and the province-then-city native place picker backed by the local
 * database.
 */
package com.brabeno.app.activity;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.City;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own profile: the masked phone, the constellation worked out from the birthday, the fields' pickers and the update. */
@RunWith(RobolectricTestRunner.class)
public class MyIDInfoActivityTest {

    /**
     * Each test gets the same user u1, birthday and college, and only the phone number differs.
     */
    private MyIDInfoActivity start(String phone) throws Exception {
        LocalServer.start();
        CampusSetup.login("{\"id\":\"u1\",\"nickName\":\"Lin\",\"collegeId\":\"c1\",\"authStatus\":3,"
                + "\"phone\":\"" + phone + "\",\"birthday\":\"1996-05-01\"}");
        return Robolectric.buildActivity(MyIDInfoActivity.class).setup().get();
    }

    @Test
    public void phoneShowsOnlyItsMiddleFourDigitsHidden() throws Exception {
        // The expected text keeps the first three and last four digits and masks the four in
        // between.
        MyIDInfoActivity screen = start("13813816666");
        // the middle digits "1381" also stand at the start of the number
        assertEquals("138****6666", ((EditText) screen.findViewById(R.id.id_et_mobile)).getText().toString());
    }

    @Test
    public void birthdayGivesItsConstellation() throws Exception {
        MyIDInfoActivity screen = start("13800000000");
        TextView birthday = (TextView) screen.findViewById(R.id.info_tv_birthday);
        TextView constellation = (TextView) screen.findViewById(R.id.info_tv_onstellation);
        // Changing the birthday text re-derives the constellation at once: January 25 gives 水瓶座
        // with tag "1", January 10 gives 摩羯座 and March 29 gives 白羊座.
        birthday.setText("1996-01-25");
        assertEquals("水瓶座", constellation.getText().toString());
        assertEquals("1", constellation.getTag());
        birthday.setText("1996-01-10");
        assertEquals("摩羯座", constellation.getText().toString());
        birthday.setText("1996-03-29");
        assertEquals("白羊座", constellation.getText().toString());
    }

    @Test
    public void picksTheFieldsAndSendsTheUpdate() throws Exception {
        MyIDInfoActivity screen = start("13800000000");
        // The server returned here is the one that is stubbed and later queried for the update.
        LocalServer server = LocalServer.start();
        server.body(Config.UPDATE_USER_INFO + "u1/base", "{\"id\":\"u1\",\"nickName\":\"Lina\"}");

        // Hobby and place each start a picker screen. Blood opens a dropdown dialog instead.
        AdminTesting.tap(screen.findViewById(R.id.hobby_button));
        assertEquals(SelectInterestActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AdminTesting.tap(screen.findViewById(R.id.info_tv_place));
        assertEquals(SelectAreaActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AdminTesting.tap(screen.findViewById(R.id.info_tv_blood));
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
        // Row 3 shows O型 and is sent as bloodType 4, one past the row index.
        choices.performItemClick(null, 3, 3);
        assertEquals("O型", ((TextView) screen.findViewById(R.id.info_tv_blood)).getText().toString());

        ((EditText) screen.findViewById(R.id.id_et_nickname)).setText("Lina");
        AdminTesting.tap(screen.findViewById(R.id.id_top_submit_btn));
        LocalServer.settle();
        String sent = server.requests(Config.UPDATE_USER_INFO + "u1/base").get(0).body;
        // The update body must carry both the edited nickname and the blood type chosen above.
        assertTrue(sent, sent.contains("\"nickName\":\"Lina\"") && sent.contains("\"bloodType\":4"));
        assertEquals("资料更新成功", AdminTesting.toast());
    }

    @Test
    public void albumUploadShowsNoDialogOnceTheSavedProfileHasClosedTheScreen() throws Exception {
        MyIDInfoActivity screen = start("13800000000");
        // The screen is finished before the upload method is called through reflection. Its
        // progress dialog must then not be showing.
        screen.finish();
        ReflectionHelpers.callInstanceMethod(screen, "upLoadImage",
                ReflectionHelpers.ClassParameter.from(MultipartEntity.class, new MultipartEntity()));
        assertFalse(ReflectionHelpers.<ProgressDialog>getField(screen, "progressDialog").isShowing());
    }

    @Test
    public void nativePlaceListsTheProvincesThenTheCitiesOfThePickedOne() throws Exception {
        MyIDInfoActivity screen = start("13800000000");
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        // the database opens in the background
        for (int i = 0; i < 100 && db.search(ProvinceCollege.class) == null; i++) {
            Thread.sleep(50);
        }
        AdminTesting.tap(screen.findViewById(R.id.info_tv_place));
        SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();

        AdminTesting.tap(area.findViewById(R.id.class_province));
        ListView provinces = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_popup_list);
        // 34 provinces are listed. The position of 山东省 is found by scanning, not assumed.
        assertEquals(34, provinces.getCount());
        int shandong = 0;
        while (!"山东省".equals(((ProvinceCollege) provinces.getItemAtPosition(shandong)).getProvinceName())) {
            shandong++;
        }
        provinces.performItemClick(null, shandong, shandong);
        AdminTesting.tap(area.findViewById(R.id.class_city));
        ListView cities = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_popup_list);
        // 全部, then the province's 16 cities
        assertEquals(17, cities.getCount());
        // Position 1 is 济南市, right after the 全部 entry at position 0.
        assertEquals("济南市", ((City) cities.getItemAtPosition(1)).getCity());
        cities.performItemClick(null, 1, 1);
        AdminTesting.tap(area.findViewById(R.id.selected_area_btn));
        // The result carries the joined province and city name under one key and the city's code
        // under another.
        assertEquals("山东省济南市", shadowOf(area).getResultIntent().getStringExtra("KEY_PLACECODE"));
        assertEquals("370100", shadowOf(area).getResultIntent().getStringExtra("PLACE_CODE"));
    }
}
