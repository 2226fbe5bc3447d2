/*
 * Drives two customer forms, the table booking and the shop question, the way a user would. Each
 * text box is filled through the input connection that the soft keyboard uses. Each submit is then
 * checked against the request body that the local server recorded. The booking also opens the time
 * picker dialog, moves its first wheel and confirms it before the remaining boxes are filled. Each
 * form is submitted only after its reply is registered with `server.body`.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;
import com.brabeno.app.activity.BusinessCircleClient.CreateUserFeedBackActivity;
import com.brabeno.app.activity.BusinessCircleClient.ResevationActivity;
import com.brabeno.app.util.Config;
import com.brabeno.app.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.brabeno.app.activity.CollegeBus.BusListsRoomTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Boxes that a form reads what the user typed from: the keyboard types into them. */
@RunWith(RobolectricTestRunner.class)
public class TypedBoxesTest {

    @Test
    public void theTableBookingAndTheShopQuestionSendWhatWasTyped() throws Exception {
        LocalServer server = LocalServer.start();
        AdminTesting.signIn();
        server.body(Config.PUT_BUSINESS_ADD_RESERVATION, "{\"id\":\"r1\"}");
        ResevationActivity booking = open(ResevationActivity.class, new Intent().putExtra("busId", "b1").putExtra("name", "Canteen"));
        type(booking.findViewById(R.id.name_et), "Ann");
        AdminTesting.tap(booking.findViewById(R.id.time_tv));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView year = firstWheel(picker);
        // Moving the first wheel found in the dialog one step past its current item makes the
        // confirmed time differ from the picker's starting value.
        year.setCurrentItem(year.getCurrentItem() + 1);
        // The assertion requires `tapText` to report success, so a missing button with this label
        // fails here rather than later at submit.
        assertTrue(AdminTesting.tapText(picker, "确定"));
        type(booking.findViewById(R.id.number_tv), "4");
        type(booking.findViewById(R.id.phone_tv), "13800000000");
        AdminTesting.tap(booking.findViewById(R.id.commit_tv));
        LocalServer.settle();
        assertEquals(1, server.requests(Config.PUT_BUSINESS_ADD_RESERVATION).size());
        String sent = server.requests(Config.PUT_BUSINESS_ADD_RESERVATION).get(0).body;
        // The body is the failure message so a mismatch shows what was sent. The party size must
        // arrive as the JSON number 4 although it was typed as text, while the phone stays a
        // quoted string.
        assertTrue(sent, sent.contains("\"size\":4") && sent.contains("\"phone\":\"13800000000\""));

        server.body(Config.CREATE_USER_FADEBACK, "{}");
        CreateUserFeedBackActivity question = open(CreateUserFeedBackActivity.class,
                new Intent().putExtra("busId", "b1").putExtra("busName", "Canteen"));
        type(question.findViewById(R.id.content_et), "Open on Sunday?");
        AdminTesting.tap(question.findViewById(R.id.title_righttext));
        LocalServer.settle();
        assertEquals(1, server.requests(Config.CREATE_USER_FADEBACK).size());
        // The question text is expected unchanged, spaces and question mark included, under the
        // `feedback` key of the body.
        assertTrue(server.requests(Config.CREATE_USER_FADEBACK).get(0).body.contains("\"feedback\":\"Open on Sunday?\""));
    }

    /** Types as the keyboard does, through the box's input connection: a view that takes no typing has none. */
    private static void type(View box, String text) {
        // The entry name is used only to label the assertion, so a failure names the box that
        // refused typing.
        String id = box.getResources().getResourceEntryName(box.getId());
        // A view that does not report itself as a text editor fails here before any input
        // connection is asked for.
        assertTrue(id + " takes typing", box.onCheckIsTextEditor());
        box.requestFocus();
        // `commitText` with cursor position 1 inserts the text and leaves the cursor after it, as
        // a real keystroke sequence would.
        box.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /**
     * Searches depth first, so the first `WheelView` in child order is returned even when a dialog
     * holds several. The result is null when none exists.
     */
    private static WheelView firstWheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        // A leaf view that is not a `ViewGroup` stops the loop at once, so the method falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView found = firstWheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
