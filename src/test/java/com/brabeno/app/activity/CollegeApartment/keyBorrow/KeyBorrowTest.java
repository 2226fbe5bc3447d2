/*
 * These tests cover key borrowing, where a student applies and a manager lists and approves. The
 * application screen loads the student's room and the time slots on setup and checks its fields in
 * a fixed order: room, time, typed reason, then signature. After that it uploads the signature
 * image and posts the application with the uploaded image's URLs. The manager list opens on the
 * waiting tab and passes a row's borrowId to the detail screen. The approval screen checks the
 * chosen paper, sends it with a trimmed paper number, and on the success dialog's button returns
 * RESULT_OK and finishes. Without a borrowId it closes at once.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.ApartmentTests;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.HouseManageSearchBean;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Key borrowing: a student applies with room, time, reason and signature; a manager lists and approves. */
@RunWith(RobolectricTestRunner.class)
public class KeyBorrowTest {

    /**
     * Started fresh in setUp for each test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ApartmentTests.signIn();
    }

    @Test
    public void aStudentsApplicationCarriesTheRoomTheTimeTheReasonAndTheSignature() throws Exception {
        server.body(Config.APARTMENT_KEY_GET_MY_ROOM_INFO, "{\"roomId\":\"r1\",\"roomNum\":\"302\",\"premisesId\":\"p1\",\"premisesName\":\"Block A\"}");
        server.body(Config.APARTMENT_KEY_GET_BORROW_KEY_TIME, "[{\"id\":\"t7\",\"startTime\":\"08:00\",\"endTime\":\"09:00\"}]");
        // The upload is answered with reply, giving the whole envelope with code 200 and a result
        // list, whereas the other endpoints get a bare body.
        server.reply(Config.UPLOAD_IMAGE, "{\"code\":200,\"result\":[{\"small\":{\"url\":\"s.jpg\"},\"large\":{\"url\":\"l.jpg\"}}]}");
        server.body(Config.APARTMENT_KEY_APPLY_BORROW, "{}");
        KeyBorrowActivity activity = Robolectric.buildActivity(KeyBorrowActivity.class).setup().get();
        // Both the room info and the time slots have arrived after settle, though no room or time
        // is filled in on the form yet.
        LocalServer.settle();
        // the reason that is sent unless another is chosen
        assertTrue(((RadioButton) activity.findViewById(R.id.rb1)).isChecked());
        // the reasons read the words that doSubmit sends for them; the last takes the typed one
        assertEquals("忘记带钥匙|钥匙丢失|进他人房间|其他", ApartmentTests.texts(activity.findViewById(R.id.reason_rg)));

        // With no room chosen yet, the first check to fail is the room one.
        ApartmentTests.click(activity.findViewById(R.id.commit_apply));
        assertEquals("借用钥匙所属房间不能为空", ApartmentTests.toast());

        // The room is picked on another screen; its result arrives as a "selected"
        // HouseManageSearchBean.
        ApartmentTests.click(activity.findViewById(R.id.tv_key_at));
        HouseManageSearchBean room = new HouseManageSearchBean();
        room.setId("r2");
        room.setRoomNum("101");
        room.setPremisesId("p2");
        room.setPremisesName("Block B");
        room.setCollegeAreaId("a1");
        room.setCollegeAreaName("North");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("selected", room));
        // The room label joins area, premises and room number with hyphens; the same string is
        // later sent as keyRoom.
        assertEquals("North-Block B-101", ((TextView) activity.findViewById(R.id.tv_key_at)).getText().toString());

        ApartmentTests.click(activity.findViewById(R.id.commit_apply));
        assertEquals("预约办理时间不能为空", ApartmentTests.toast());
        ApartmentTests.click(activity.findViewById(R.id.tv_order_time));
        ListView times = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list);
        // Picking slot 0 shows its start and end time and later sends its id, t7, as timeId.
        times.performItemClick(times.getAdapter().getView(0, null, times), 0, 0);
        assertEquals("08:00-09:00", ((TextView) activity.findViewById(R.id.tv_order_time)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.rb4)).setChecked(true);
        // rb4 is the last reason, which takes its words from the text field, so an empty field
        // stops the submit here.
        ApartmentTests.click(activity.findViewById(R.id.commit_apply));
        assertEquals("借用理由不能为空", ApartmentTests.toast());
        ((EditText) activity.findViewById(R.id.et_reason)).setText("门锁坏了");
        ApartmentTests.click(activity.findViewById(R.id.commit_apply));
        // The signature check is the last one, reached only when room, time and reason are all
        // set.
        assertEquals("电子签名不能为空", ApartmentTests.toast());

        ApartmentTests.click(activity.findViewById(R.id.ll_signature));
        Intent pad = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignaturePadActivity.class.getName(), pad.getComponent().getClassName());
        // The pad returns a file path, so a real PNG of any size is written in the cache dir to
        // stand as the signature.
        File sign = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.png");
        FileOutputStream out = new FileOutputStream(sign);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(pad, Activity.RESULT_OK, new Intent().putExtra("path", sign.getAbsolutePath()));
        ApartmentTests.click(activity.findViewById(R.id.commit_apply));
        // The upload and the application post are chained requests, so up to five settle rounds
        // are run until the post appears; the bound keeps the test from looping forever if it
        // never does.
        for (int i = 0; i < 5 && server.requests(Config.APARTMENT_KEY_APPLY_BORROW).isEmpty(); i++) {
            LocalServer.settle();
        }

        JSONObject sent = new JSONObject(server.requests(Config.APARTMENT_KEY_APPLY_BORROW).get(0).body);
        assertEquals("North-Block B-101", sent.getString("keyRoom"));
        assertEquals("r2", sent.getString("roomId"));
        assertEquals("a1", sent.getString("areaId"));
        assertEquals("t7", sent.getString("timeId"));
        assertEquals("门锁坏了", sent.getString("reason"));
        // sign and signLargeUrl come from the small and large URLs in the upload reply.
        assertEquals("s.jpg", sent.getString("sign"));
        assertEquals("l.jpg", sent.getString("signLargeUrl"));
        // u1 is the user id the test expects from the signed-in account.
        assertEquals("u1", sent.getString("userId"));
        // Success is reported in a dialog rather than a toast.
        assertTrue(ApartmentTests.dialog().contains("提交成功！"));
    }

    @Test
    public void theManagerSeesWaitingBorrowingsAndOpensOneToApprove() {
        server.body(Config.APARTMENT_KEY_GET_MGR_LIST, "{\"waitReturn\":1,\"waitExamine\":2,\"totalPage\":1,"
                + "\"list\":[{\"borrowId\":\"b1\",\"status\":1,\"name\":\"Li Lei\",\"stuNum\":\"2020001\","
                + "\"roomInfo\":\"A-302\",\"opreatTime\":\"2020-05-01 08:00\"}]}");
        KeyBorrowMgrMainActivity activity = Robolectric.buildActivity(KeyBorrowMgrMainActivity.class).setup().get();
        LocalServer.settle();

        // The first list request asks for status=1, the waiting tab.
        assertTrue(server.requests(Config.APARTMENT_KEY_GET_MGR_LIST).get(0).query.contains("status=1"));
        ListView list = (ListView) activity.findViewById(R.id.listView1);
        // the waiting tab's list alone
        assertEquals(1, PhoneScreen.rowsShown(list));
        assertFalse(activity.findViewById(R.id.listView2).isShown());
        // Adapter positions include any header views, so the first data row sits at
        // getHeaderViewsCount().
        String row = ApartmentTests.texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
        // The row gives a time label, the opreatTime, then name, student number and room.
        assertEquals("借出时间:|2020-05-01 08:00|Li Lei|2020001|A-302", row);
        String tabs = ApartmentTests.texts(activity.findViewById(R.id.tabhost));
        // The tab titles carry the counts waitReturn 1 and waitExamine 2 from the reply.
        assertTrue(tabs, tabs.contains("待归还(1)") && tabs.contains("待审批(2)"));

        int position = list.getHeaderViewsCount();
        // The item click uses the same header-offset position as the row read above.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeyBorrowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b1", detail.getStringExtra("borrowId"));
    }

    @Test
    public void anApprovalSendsTheDepositAndEndsWithOk() throws Exception {
        server.body(Config.APARTMENT_KEY_MGR_AUDIT, "{}");
        KeyBorrowDoPassActivity activity = Robolectric.buildActivity(KeyBorrowDoPassActivity.class,
                new Intent().putExtra("borrowId", "b1")).setup().get();

        ((RadioButton) activity.findViewById(R.id.rb5)).setChecked(true);
        ApartmentTests.click(activity.findViewById(R.id.btn_do_pass));
        assertEquals("其他说明不能为空", ApartmentTests.toast());
        LocalServer.settle();
        assertTrue(server.requests(Config.APARTMENT_KEY_MGR_AUDIT).isEmpty());

        ((RadioButton) activity.findViewById(R.id.rb2)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_paperNumber)).setText(" 88 ");
        ApartmentTests.click(activity.findViewById(R.id.btn_do_pass));
        LocalServer.settle();

        JSONObject sent = new JSONObject(server.requests(Config.APARTMENT_KEY_MGR_AUDIT).get(0).body);
        assertEquals("b1", sent.getString("borrowId"));
        // Approval is posted with status 1 and the signed-in user as operator.
        assertEquals(1, sent.getInt("status"));
        assertEquals("校园卡", sent.getString("paper"));
        assertEquals("88", sent.getString("paperNum"));
        assertEquals("u1", sent.getString("operatorUserId"));
        assertTrue(ApartmentTests.dialog().contains("操作成功！"));
        // The result code is set and the screen closes only when the success dialog's button is
        // pressed.
        ApartmentTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anApprovalWithTheShownPaperSendsTheStudentCard() throws Exception {
        server.body(Config.APARTMENT_KEY_MGR_AUDIT, "{}");
        KeyBorrowDoPassActivity activity = Robolectric.buildActivity(KeyBorrowDoPassActivity.class,
                new Intent().putExtra("borrowId", "b1")).setup().get();
        ((EditText) activity.findViewById(R.id.et_paperNumber)).setText("2020001");
        ApartmentTests.click(activity.findViewById(R.id.btn_do_pass));
        LocalServer.settle();

        // rb1 is checked by default, so an approval without choosing a paper sends rb1's label.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb1)).isChecked());
        assertEquals("学生证", new JSONObject(server.requests(Config.APARTMENT_KEY_MGR_AUDIT).get(0).body).getString("paper"));
    }

    @Test
    public void withoutABorrowIdTheApprovalScreenCloses() {
        // No borrowId extra: the screen shows an error toast in onCreate and finishes.
        KeyBorrowDoPassActivity activity = Robolectric.buildActivity(KeyBorrowDoPassActivity.class).setup().get();
        assertEquals("参数传递错误", ApartmentTests.toast());
        assertTrue(activity.isFinishing());
    }
}
