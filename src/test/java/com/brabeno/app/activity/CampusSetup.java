package com.brabeno.app.activity;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brabeno.app.App;
import com.brabeno.app.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Set-up and reading shared by the campus screens' tests. */
public final class CampusSetup {

    private CampusSetup() {
    }

    /** The start's set-up (image loader) and a user signed in as LoginActivity.writeToPreference does. */
    public static void login(String userJson) throws Exception {
        App.initImageLoader(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .edit().putBoolean("hasLogin", true).commit();
        LoginActivity.saveUserInfo(new JSONObject(userJson));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t9\",\"userId\":\"u1\"}"));
    }

    /** The user u1 of college c1, authenticated (authStatus 3). */
    public static void login() throws Exception {
        login("{\"id\":\"u1\",\"nickName\":\"Lin\",\"collegeId\":\"c1\",\"authStatus\":3,\"userType\":1}");
    }

    /** The text of the latest toast: makeText's or the custom toast view's. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        if (view != null && view.findViewById(R.id.toast_text) != null) {
            return ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the view with this id in the row view. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row the list shows at this adapter position (headers count), laid out on a tall screen. */
    public static View row(AbsListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // a swipe-menu row holds the adapter's view as its first child
        if (row != null && row.getClass().getSimpleName().equals("SwipeMenuLayout")) {
            return ((ViewGroup) row).getChildAt(0);
        }
        return row;
    }

    /** The first text view under root that shows this text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
