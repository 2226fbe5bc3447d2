package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    @Test
    public void guest() {
        server.body(Config.GET_LOGIN_GUIDE_BUTTON, "{\"name\":\"\",\"app\":1}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog " + d);
        if (d != null) dump(d.getWindow().getDecorView(), "");
        dump(main.getWindow().getDecorView(), "");
    }

    @Test
    public void loggedIn() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putBoolean("hasLogin", true).commit();
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"u1\",\"phone\":\"13812345678\",\"nickName\":\"Li\",\"collegeId\":\"100\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        server.body(Config.GET_APP_HOME, "{\"moduleHead\":[],\"moduleList\":[{\"moduleCode\":37,\"display\":1}],\"collegeNoticeAndTypeCount\":{\"collegeNoticeList\":[],\"collegeNoticeTypeCountList\":[{\"count\":3,\"configDetail\":{\"key\":1,\"value\":\"教务通知\"}}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.settle();
        dump(main.getWindow().getDecorView(), "");
        System.out.println(server.requests(Config.GET_APP_HOME).size());
    }
}
