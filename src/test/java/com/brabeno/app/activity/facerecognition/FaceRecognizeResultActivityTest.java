/*
 * Drives the face recognition result screen and the member search screen under Robolectric, using
 * a LocalServer that answers each Config endpoint with canned JSON and records the requests it
 * gets. Before each test, setUp saves a logged-in user and token. Each test builds its activity
 * with the photo under the "image" extra, calls LocalServer.settle(), and then reads the latest
 * dialog, the screen's views or the intent the screen started. The recognized and unrecognized
 * answers are checked on the result dialog. The back-button test checks that a late answer leaves
 * no dialog showing, and the search test checks that a second search drops the row checked in the
 * first.
 */
package com.brabeno.app.activity.facerecognition;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Recognising the person in a photo: who it is, or the offer to register an unknown face. */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognizeResultActivityTest {

    /** A 1x1 PNG, as the camera screen hands on its Base64 photo. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /**
     * A fresh server is started for every test. Tests register answers per endpoint on it and read
     * back the requests it received.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The user record and the token record share the user id u1, so the saved token belongs to
        // the saved user; both are saved before any activity is built.
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"collegeId\":\"c1\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        // Image loading is initialised on the Robolectric application before every test, since
        // Robolectric gives each test a new application.
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads a TextView's text by id inside a dialog. An id of another view type fails the cast,
     * and an id missing from the dialog gives null and then a NullPointerException.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void aKnownStudentIsShownWithFacultyAndMajor() throws Exception {
        // A known person: a name, a type label, type 0, a faculty, a major and a college, all of
        // which the assertions expect in the result dialog.
        server.body(Config.GET_FACE_RECOGNIZE_DETAIL, "{\"name\":\"Bob\",\"typeName\":\"学生\",\"type\":0,"
                + "\"faculty\":\"Science\",\"major\":\"Physics\",\"college\":\"North College\"}");
        Robolectric.buildActivity(FaceRecognizeResultActivity.class, new Intent().putExtra("image", PHOTO)).setup();
        LocalServer.settle();

        // The request body must be exactly a JSON object holding the photo under "image", so an
        // extra field or a reordered key fails the check.
        assertEquals("{\"image\":\"" + PHOTO + "\"}", server.requests(Config.GET_FACE_RECOGNIZE_DETAIL).get(0).body);
        Dialog result = ShadowDialog.getLatestDialog();
        // Name and type label are joined as name(label); faculty and major each get a labelled
        // line ending in a newline, so the info text ends with "\n".
        assertEquals("Bob(学生)", text(result, R.id.name_tv));
        assertEquals("学院:Science\n专业:Physics\n", text(result, R.id.info_tv));
        assertEquals("North College", text(result, R.id.college_tv));
        // Because the face was recognized, the register entry stays GONE.
        assertEquals(View.GONE, result.findViewById(R.id.insert_tv).getVisibility());
    }

    @Test
    public void anUnknownFaceCanBeRegistered() throws Exception {
        // reply sends a raw body with code 404 and a message, which the screen must treat as no
        // match.
        server.reply(Config.GET_FACE_RECOGNIZE_DETAIL, "{\"code\":404,\"message\":\"no match\"}");
        FaceRecognizeResultActivity screen = Robolectric.buildActivity(FaceRecognizeResultActivity.class,
                new Intent().putExtra("image", PHOTO)).setup().get();
        LocalServer.settle();

        Dialog result = ShadowDialog.getLatestDialog();
        // With no match the name line is hidden, while the register entry can still be clicked.
        assertEquals(View.GONE, result.findViewById(R.id.name_tv).getVisibility());
        result.findViewById(R.id.insert_tv).performClick();
        // Clicking register starts FaceInfoMainActivity and must hand the same photo on under
        // "image".
        Intent register = shadowOf(screen).getNextStartedActivity();
        assertEquals(FaceInfoMainActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(PHOTO, register.getStringExtra("image"));
    }

    @Test
    public void leavingBeforeTheAnswerShowsNoDialog() throws Exception {
        server.body(Config.GET_FACE_RECOGNIZE_DETAIL, "{\"name\":\"Bob\",\"type\":0}");
        FaceRecognizeResultActivity screen = Robolectric.buildActivity(FaceRecognizeResultActivity.class,
                new Intent().putExtra("image", PHOTO)).setup().get();
        LocalServer.settle();
        // again_tv sends a second recognition request, and the left button is pressed before that
        // answer is settled.
        ShadowDialog.getLatestDialog().findViewById(R.id.again_tv).performClick();
        screen.findViewById(R.id.leftButton).performClick();   // back while the second answer is on its way
        LocalServer.settle();

        // The second answer arrives only after leaving, and it must not leave the latest dialog
        // showing.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewSearchDropsTheRowCheckedBefore() throws Exception {
        // The first search returns two members on one page; the second of them gets checked below.
        server.body(Config.SEARCH_COLLEGE_ORGMEMBER, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"id\":\"m1\",\"name\":\"Bob\",\"sex\":\"0\"},{\"id\":\"m2\",\"name\":\"Bobby\",\"sex\":\"0\"}]}");
        FaceInfoMainActivity screen = Robolectric.buildActivity(FaceInfoMainActivity.class,
                new Intent().putExtra("image", PHOTO)).setup().get();
        EditText search = (EditText) screen.findViewById(R.id.et_search);
        search.setText("Bob");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The second member's row sits at the header count plus one; getView builds it fresh
        // because no view is passed in for reuse.
        View bobby = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        bobby.findViewById(R.id.cb).performClick();
        // Once a member is checked, the right button shows the import label.
        assertEquals("确认导入", ((TextView) screen.findViewById(R.id.right_text)).getText().toString());

        // The next search gets a different one-member answer.
        server.body(Config.SEARCH_COLLEGE_ORGMEMBER, "{\"pageSize\":10,\"totalPage\":1,\"curPage\":1,\"list\":["
                + "{\"id\":\"m3\",\"name\":\"Ann\",\"sex\":\"1\"}]}");
        search.setText("Ann");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.settle();
        // After the new search the right button falls back to the new-entry label, which shows the
        // earlier check was dropped.
        assertEquals("新增录入", ((TextView) screen.findViewById(R.id.right_text)).getText().toString());
        // Clicking it starts the create screen, whose "member" extra must carry the typed name and
        // a null id.
        screen.findViewById(R.id.right_text).performClick();
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals("Ann", ((OrgMemberLookupVo) create.getSerializableExtra("member")).getName());
        assertEquals(null, ((OrgMemberLookupVo) create.getSerializableExtra("member")).getId());
    }
}
