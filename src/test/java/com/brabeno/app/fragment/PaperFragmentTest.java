package com.brabeno.app.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.CampusSetup;
import com.brabeno.app.activity.MainActivity;
import com.brabeno.app.activity.PhoneScreen;
import com.brabeno.app.util.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The main screen's messages tab: the received messages show, and selected ones are marked read. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaperFragmentTest {

    /**
     * The home screen that the test opens, stopped after it as leaving it does: that ends its timer, whose location
     * tick (every five minutes) would otherwise land in a later test and show the location dialog over its screens.
     */
    private ActivityController<MainActivity> homeScreen;

    @After
    public void leaveTheHome() {
        if (homeScreen != null) {
            homeScreen.pause().stop();
        }
    }

    @Test
    public void receivedMessagesShowAndTheSelectedOnesAreMarkedRead() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        server.body(Config.GET_MY_RECEIVE_NOTE, "{\"count\":2,\"readCount\":0,\"list\":["
                + "{\"id\":\"n1\",\"note\":\"明天停水\",\"createTime\":\"2020-06-01 09:00:00\"},"
                + "{\"id\":\"n2\",\"note\":\"图书到期\",\"createTime\":\"2020-06-01 10:00:00\"}]}");
        server.body(Config.GET_MY_SEND_NOTE, "{\"count\":0,\"readCount\":0,\"list\":[]}");
        server.body(Config.READ_NOTE_BY_IDS, "{}");
        MainActivity main = (homeScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        LocalServer.settle();
        main.findViewById(R.id.paperTab).performClick();
        LocalServer.settle();

        PhoneScreen.layOut(main);
        ListView received = (ListView) main.findViewById(R.id.listView1);
        assertTrue(received.getHeight() > 0);
        assertNotNull(CampusSetup.find(received, "明天停水"));
        assertNotNull(CampusSetup.find(received, "图书到期"));

        // bulk mode: its buttons show only once it is chosen
        View read = main.findViewById(R.id.btn_multiple_read);
        assertEquals(View.GONE, read.getVisibility());
        main.findViewById(R.id.btn_top_multiple).performClick();
        assertEquals(View.VISIBLE, read.getVisibility());
        read.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_bottom_read).getVisibility());
        ((CheckBox) main.findViewById(R.id.select_all_cb1)).setChecked(true);
        main.findViewById(R.id.btn_bottom_read).performClick();
        LocalServer.settle();
        String sent = server.requests(Config.READ_NOTE_BY_IDS).get(0).body;
        assertTrue(sent, sent.contains("n1") && sent.contains("n2"));
    }
}
