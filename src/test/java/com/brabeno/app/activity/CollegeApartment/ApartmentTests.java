package com.brabeno.app.activity.CollegeApartment;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.UIUtil;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the apartment tests share: the signed-in student as the login stores it, and what the screen shows. */
public final class ApartmentTests {

    private ApartmentTests() {
    }

    /** Signs in an authenticated student (user u1, token t1) of college c1, as the login does. */
    public static void signIn() throws Exception {
        LoginActivity.saveUserInfo(new JSONObject(
                "{\"id\":\"u1\",\"authStatus\":3,\"userType\":1,\"collegeId\":\"c1\",\"nickName\":\"Li\"}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"t1\",\"userId\":\"u1\"}"));
        App.initImageLoader(RuntimeEnvironment.getApplication());
        // The last click time of UIUtil.isFastDoubleClick outlives a test, and each test's clock starts anew.
        Field lastClick = UIUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /**
     * Clicks the view a second after the last click (UIUtil.isFastDoubleClick drops quicker ones) and runs
     * the main looper (ButterKnife's click listener takes no second click before that).
     */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, also of the base screen's custom toast view; null if none. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null && view.findViewById(R.id.toast_text) != null) {
            return ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Drags the list to its end as a user does: laid out on a tall screen, then the scroll callbacks that a
     * drag gives (the swipe list asks for the next page when its last row shows while dragged).
     */
    public static void dragToEnd(android.support.v7.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        list.onScrollStateChanged(android.support.v7.widget.RecyclerView.SCROLL_STATE_DRAGGING);
        list.onScrolled(0, 40);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts of the latest dialog, joined by "|". */
    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Clicks the view showing this text in the latest dialog. */
    public static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog: " + dialog());
        }
        click(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under a view, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(out.length() > 0 ? "|" : "").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
