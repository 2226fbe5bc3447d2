/*
 * Robolectric tests of the base screen's select, multi-choice, confirm and input dialogs, and of
 * the session state it saves and restores. The dictionaries are loaded into the local database
 * through the real config update path. The report and criteria screens are then driven through
 * their dialogs, checking that fields show names and keep keys in their tags, and that those keys
 * reach the request or the result bundle. The last test saves instance state, wipes the session
 * statics and rebuilds the screen from the bundle.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.ParamsConfigActivity;
import com.brabeno.app.activity.Administrator.StudentConditionActivity;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.brabeno.app.activity.FieldTests.clickRow;
import static com.brabeno.app.activity.FieldTests.dialog;
import static com.brabeno.app.activity.FieldTests.tap;
import static com.brabeno.app.activity.FieldTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base screen's dialogs and dictionaries that the forms fill their fields from. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    /**
     * A new fake server for each test, started in setUp before the login so that the login's calls
     * reach it.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        CampusSetup.login();
    }

    /** The dictionaries as the login stores them from the server (model 12 report causes, 2 nations). */
    private void storeDictionaries() throws Exception {
        // Polls up to 100 times at 20 ms, at most about two seconds, and stops as soon as search
        // returns any ConfigDetail rows. The canned set then replaces what is there.
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && db.search(ConfigDetail.class) == null; i++) {
            Thread.sleep(20);
        }
        // Five rows in all: model 12 has two causes, given out of order (key 3 with orderNum 2
        // before key 1 with orderNum 1), and model 2 has three nations.
        server.body(Config.GET_ALL_CONFIG_DETAIL, "[{\"model\":12,\"configs\":["
                + "{\"key\":3,\"value\":\"广告\",\"model\":12,\"orderNum\":2},"
                + "{\"key\":1,\"value\":\"辱骂\",\"model\":12,\"orderNum\":1}]},"
                + "{\"model\":2,\"configs\":[{\"key\":1,\"value\":\"汉族\",\"model\":2,\"orderNum\":1},"
                + "{\"key\":2,\"value\":\"蒙古族\",\"model\":2,\"orderNum\":2},"
                + "{\"key\":3,\"value\":\"回族\",\"model\":2,\"orderNum\":3}]}]");
        ParamsConfigActivity.updateConfigDetails(RuntimeEnvironment.getApplication());
        List<?> stored = null;
        // Settles up to 50 times, stopping once at least five rows are stored, which is the size
        // of the canned set.
        for (int i = 0; i < 50 && (stored == null || stored.size() < 5); i++) {
            LocalServer.settle();
            stored = db.search(ConfigDetail.class);
        }
    }

    /**
     * The row list of the dialog that FieldTests.dialog() returns, found by the dropdown_list id.
     */
    private static ListView dialogList() {
        return (ListView) dialog().findViewById(R.id.dropdown_list);
    }

    @Test
    public void theSelectDialogFillsTheFieldWithTheNameAndItsTagWithTheKey() throws Exception {
        storeDictionaries();
        server.body(Config.COMPLAIN, "{}");
        ComplainActivity report = Robolectric.buildActivity(ComplainActivity.class, new Intent()
                .putExtra(ComplainActivity.KEY_TYPE, ComplainActivity.TYPE_CONTENT)
                .putExtra(ComplainActivity.KEY_MODULE, ComplainActivity.MODULE_VOTE)
                .putExtra(ComplainActivity.KEY_ID, "v7")).setup().get();
        TextView reason = (TextView) report.findViewById(R.id.reason_tv);
        // Submitting with no cause picked must stop at the empty-cause toast.
        tap(report.findViewById(R.id.report_submit_btn));
        assertEquals("举报原因不能为空", toast());

        tap(report.findViewById(R.id.reason_lay));
        ListView causes = dialogList();
        // 辱骂 is row 0 although it came second in the reply, so the rows follow orderNum (1 before
        // 2).
        assertEquals("辱骂", causes.getAdapter().getItem(0));
        // Row 1 is 广告 with key 3: the field gets the name, its tag gets the key as the string "3",
        // and the dialog closes.
        clickRow(causes, 1);
        assertEquals("广告", reason.getText().toString());
        assertEquals("3", reason.getTag());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(report.findViewById(R.id.reason_lay));
        // Cancel clears both the text and the tag rather than keeping the earlier pick.
        tap(dialog().findViewById(R.id.cancel_btn));
        assertEquals("", reason.getText().toString());
        assertNull(reason.getTag());

        tap(report.findViewById(R.id.reason_lay));
        // Row 0 picks 辱骂 with key 1, which the request below must carry as the int reportCause.
        clickRow(dialogList(), 0);
        ((EditText) report.findViewById(R.id.report_et_content)).setText("刷屏广告");
        tap(report.findViewById(R.id.report_submit_btn));
        LocalServer.settle();
        // The first and only report request; its body is JSON.
        JSONObject sent = new JSONObject(server.requests(Config.COMPLAIN).get(0).body);
        assertEquals(1, sent.getInt("reportCause"));
        assertEquals("刷屏广告", sent.getString("description"));
        // Module code and id come from the intent extras, not from the form.
        assertEquals(ComplainActivity.MODULE_VOTE, sent.getInt("moduleCode"));
        assertEquals("v7", sent.getString("moduleId"));
    }

    @Test
    public void multipleChoicesKeepTheirKeysAndShowTheirNamesWhenTheCriteriaComeBack() throws Exception {
        storeDictionaries();
        StudentConditionActivity criteria = Robolectric.buildActivity(StudentConditionActivity.class,
                new Intent().putExtra("fromPermission", true)).setup().get();
        TextView nations = (TextView) criteria.findViewById(R.id.stu_tv_peoples);
        tap(criteria.findViewById(R.id.ll_peoples));
        Dialog choice = dialog();
        ListView list = dialogList();
        // Rows 0 and 2 are toggled, then submit joins names and keys in row order with commas:
        // 汉族,回族 and 1,3.
        clickRow(list, 0);
        clickRow(list, 2);
        tap(choice.findViewById(R.id.btn_submit));
        assertEquals("汉族,回族", nations.getText().toString());
        assertEquals("1,3", nations.getTag());

        // Search ends the screen with RESULT_OK and puts the criteria in a bundle under "bundle",
        // where "peoples" holds the key string.
        tap(criteria.findViewById(R.id.stu_search_top_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(criteria).getResultCode());
        Bundle kept = shadowOf(criteria).getResultIntent().getBundleExtra("bundle");
        assertEquals("1,3", kept.getString("peoples"));

        // the permission screen opens the criteria again with what they were
        StudentConditionActivity again = Robolectric.buildActivity(StudentConditionActivity.class,
                new Intent().putExtra("fromPermission", true).putExtra("bundle", kept)).setup().get();
        // The reopened screen turns keys 1,3 back into names through the stored dictionary and
        // keeps the keys in the tag.
        TextView shown = (TextView) again.findViewById(R.id.stu_tv_peoples);
        assertEquals("汉族,回族", shown.getText().toString());
        assertEquals("1,3", shown.getTag());
    }

    @Test
    public void eachConfirmDialogShowsItsOwnTextAndHandsItOnOnlyWhenConfirmed() throws Exception {
        // Built without extras; it only hosts the dialogs called below.
        ComplainActivity screen = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        final List<String> confirmed = new ArrayList<String>();
        // Records every content the dialog hands on, so the list size counts the confirmations
        // that got through.
        NormalActivity.OnDialogClick dial = new NormalActivity.OnDialogClick() {
            @Override
            public void onClick(String content) {
                confirmed.add(content);
            }
        };
        // a room list asks before dialling each roommate
        Dialog first = screen.SimpleSureDialog(screen, "是否确认拨打", "13800000001", dial);
        // Cancel closes the first dialog without calling the listener, which the count of 1 below
        // proves.
        tap(first.findViewById(R.id.cancel_button));
        assertFalse(first.isShowing());
        Dialog second = screen.SimpleSureDialog(screen, "是否确认拨打", "13800000002", dial);
        assertTrue(second.isShowing());
        assertEquals("13800000002", ((TextView) second.findViewById(R.id.dialog_content)).getText().toString());
        tap(second.findViewById(R.id.ok_button));
        assertEquals(1, confirmed.size());
        // Only the second number, the confirmed one, reached the listener.
        assertEquals("13800000002", confirmed.get(0));
        assertFalse(second.isShowing());

        // the input dialog keeps empty input out of the field
        TextView field = new TextView(screen);
        // Opened with empty text and the target field, so OK has only empty input to work with at
        // first.
        Dialog input = screen.SimpleInputDialog(screen, "备注", "请输入", "", field, -1);
        tap(input.findViewById(R.id.ok_button));
        // With empty input OK leaves the dialog open and the field untouched.
        assertTrue(input.isShowing());
        assertEquals("", field.getText().toString());
        ((EditText) input.findViewById(R.id.dialog_content)).setText("三楼东");
        // With text, OK copies it into the field and closes the dialog.
        tap(input.findViewById(R.id.ok_button));
        assertEquals("三楼东", field.getText().toString());
        assertFalse(input.isShowing());
    }

    @Test
    public void theSessionComesBackWhenTheScreenIsRebuiltInANewProcess() throws Exception {
        // Set before the screen is built, so that it is part of the saved state.
        AppConstants.indexCollegeId = "c1";
        org.robolectric.android.controller.ActivityController<ComplainActivity> controller =
                Robolectric.buildActivity(ComplainActivity.class).setup();
        Bundle saved = new Bundle();
        // Saves the session into the bundle as the system would before the process dies.
        controller.saveInstanceState(saved);
        // the process dies: the session's statics start over
        AppConstants.USERINFO = new com.brabeno.app.model.User();
        AppConstants.TOKENINFO = new com.brabeno.app.model.Token();
        AppConstants.indexCollegeId = null;
        // The new screen is created and restored from the same bundle, and nothing else refills
        // the statics.
        Robolectric.buildActivity(ComplainActivity.class).create(saved).start().restoreInstanceState(saved);
        // The user and token values are the ones the login in setUp left in place at save time.
        assertEquals("u1", AppConstants.USERINFO.getId());
        assertEquals("Lin", AppConstants.USERINFO.getNickName());
        assertEquals("t9", AppConstants.TOKENINFO.getTokenId());
        assertEquals("u1", AppConstants.TOKENINFO.getUserId());
        assertEquals("c1", AppConstants.indexCollegeId);
    }
}
