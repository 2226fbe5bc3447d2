/*
 * Taps the publish and menu controls of the moment, scene and news screens by their visible labels
 * through AdminTesting.tapText, then checks the toasts, requests and started screens. The moment
 * test depends on config details that the login saves. It also uses the shared static photo list
 * Bimp.photos, which later screens read, so that list is cleared where a test needs no photos.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The publish screens' send controls and the menus of the scene and news screens, tapped by their labels as a user does. */
@RunWith(RobolectricTestRunner.class)
public class PublishLayoutsTest {

    @Test
    public void aMomentIsPublishedFromItsSendControlAndBackClearsThePicks() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // the moment types (config model 18) as the login stores them
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        // Polls up to 100 times at 50 ms, 5 seconds in all, until the login has stored config
        // details in the database.
        for (int i = 0; i < 100 && db.search(ConfigDetail.class) == null; i++) {
            Thread.sleep(50);
        }
        // A moment type under model 18 with key 2; the sent moment's type is expected to be this
        // key.
        ConfigDetail type = new ConfigDetail();
        type.setModel(18);
        type.setKey(2);
        type.setValue("Campus life");
        db.save(type);
        server.body(Config.SOCIAL_BASE_URL + "/social/moment/create", "{}");
        PublishDynamicMainActivity screen = Robolectric.buildActivity(PublishDynamicMainActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();

        // An empty moment, with no text and no media, is refused with a toast.
        assertTrue(AdminTesting.tapText(root, "发布"));
        assertEquals("请填写发布内容或选择发布媒体或图片", CampusSetup.toast());
        ((EditText) screen.findViewById(R.id.tv_talk)).setText("Sunny day on the lawn");
        AdminTesting.tapText(root, "发布");
        LocalServer.settle();
        // The body carries the typed text and type 2, the key of the saved type.
        JSONObject moment = new JSONObject(server.requests(Config.SOCIAL_BASE_URL + "/social/moment/create").get(0).body);
        assertEquals("Sunny day on the lawn", moment.getString("text"));
        assertEquals(2, moment.getInt("type"));
        assertEquals("发布成功！", CampusSetup.toast());

        PublishDynamicMainActivity again = Robolectric.buildActivity(PublishDynamicMainActivity.class).setup().get();
        // Leaves a pick in the shared photo list; back must finish the screen and empty that list.
        Bimp.photos.add(null);
        assertTrue(AdminTesting.tapText(again.getWindow().getDecorView(), "返回"));
        assertTrue(again.isFinishing());
        assertTrue(Bimp.photos.isEmpty());
    }

    @Test
    public void theSceneMenuOpensAndTheCheckingButtonIsOnlyForAuthenticatedUsers() throws Exception {
        LocalServer.start();
        // A user with authStatus 1 sees neither the checking button nor the first tab on the scene
        // screen.
        CampusSetup.login("{\"id\":\"u1\",\"nickName\":\"Lin\",\"collegeId\":\"c1\",\"authStatus\":1}");
        SchoolSceneMainActivity screen = Robolectric.buildActivity(SchoolSceneMainActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.identify_btn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_tab_1).getVisibility());
        assertTrue(AdminTesting.tapText(screen.getWindow().getDecorView(), "菜单"));
        assertEquals(SchoolViewTopRightDialog.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // After the default login, both controls show on the college scene screen.
        CampusSetup.login();
        SchoolSceneCollegeMainActivity college = Robolectric.buildActivity(SchoolSceneCollegeMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, college.findViewById(R.id.identify_btn).getVisibility());
        assertEquals(View.VISIBLE, college.findViewById(R.id.tv_tab_1).getVisibility());
    }

    @Test
    public void theNewsMenuLeadsToMyNewsAndTheAddFormSendsItsChecks() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        SchoolNewsActivity news = Robolectric.buildActivity(SchoolNewsActivity.class).setup().get();
        assertTrue(AdminTesting.tapText(news.getWindow().getDecorView(), "菜单"));
        // The news menu is a popup window, so its content view is searched for the label.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(AdminTesting.tapText(menu, "我的"));
        assertEquals(SchoolNewsMyListActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());

        SchoolNewsAddActivity add = Robolectric.buildActivity(SchoolNewsAddActivity.class).setup().get();
        // Publishing with no title is refused.
        AdminTesting.tap(add.findViewById(R.id.news_add_publish_btn));
        assertEquals("请输入标题", CampusSetup.toast());
    }

    @Test
    public void theSceneFormPicksItsCollegeFromTheCollegeRow() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        // Clears picks that other tests left in the shared list, so the photo check below sees
        // none.
        Bimp.photos.clear();
        PublishSchoolViewActivity form = Robolectric.buildActivity(PublishSchoolViewActivity.class).setup().get();
        AdminTesting.tap(form.findViewById(R.id.ll_college));
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectCollegeActivity.class.getName(), pick.getComponent().getClassName());
        // The college picker is told that the request comes from 700.
        assertEquals(700, pick.getIntExtra("REQUESTFROM", 0));
        assertTrue(AdminTesting.tapText(form.getWindow().getDecorView(), "发布"));
        // With no photos, the form refuses to publish.
        assertEquals("请至少选择一张照片", CampusSetup.toast());
    }
}
