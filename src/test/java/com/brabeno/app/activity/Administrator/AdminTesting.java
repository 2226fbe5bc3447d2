package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.util.AppConstants;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the administrator screens' tests share: the signed-in user as the start sets it, and what a screen shows. */
public final class AdminTesting {

    public static final String COLLEGE = "c1";
    public static final String USER = "u1";
    public static final String TOKEN = "t1";

    private AdminTesting() {
    }

    /** A signed-in user of college COLLEGE, as the login screen keeps it (LoginActivity.writeToPreference); the image loader as the start sets it. */
    public static void signIn() throws Exception {
        LoginActivity.saveUserInfo(new JSONObject("{\"id\":\"" + USER + "\",\"nickName\":\"Ann\",\"phone\":\"13800000000\","
                + "\"collegeId\":\"" + COLLEGE + "\",\"college\":{\"id\":\"" + COLLEGE + "\",\"xxmc\":\"North College\"}}"));
        LoginActivity.saveTokenIndo(new JSONObject("{\"tokenId\":\"" + TOKEN + "\",\"userId\":\"" + USER + "\"}"));
        AppConstants.indexCollegeId = COLLEGE;
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("hasLogin", true).commit();
        App.initImageLoader(RuntimeEnvironment.getApplication());
    }

    /**
     * Taps the view as a user who last tapped long ago: UIUtil's double-click guard keeps its last
     * time across the tests of one class, while each test's clock starts anew. The main looper then
     * runs, as after a real tap: ButterKnife's click listener takes the next tap only after that.
     */
    public static void tap(View view) {
        try {
            java.lang.reflect.Field last = com.brabeno.app.util.UIUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the first view under root that shows this text; false when there is none. */
    public static boolean tapText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            tap(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Taps a button of the swipe menu behind a row (row counts the list's header rows), as after a
     * swipe: the row as the list draws it holds its menu buttons.
     */
    public static void swipeMenu(android.widget.ListView list, int row, String button) {
        View drawn = list.getAdapter().getView(row, null, list);
        if (!tapText(drawn, button)) {
            throw new AssertionError("no menu button " + button);
        }
    }

    /** The texts of the shown views under root, lists' rows included (rendered through their adapters), one a line. */
    public static String shown(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (v instanceof ExpandableListView && ((ExpandableListView) v).getExpandableListAdapter() != null) {
            ExpandableListView list = (ExpandableListView) v;
            ExpandableListAdapter a = list.getExpandableListAdapter();
            for (int g = 0; g < a.getGroupCount(); g++) {
                collect(a.getGroupView(g, true, null, list), sb);
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    collect(a.getChildView(g, c, c == a.getChildrenCount(g) - 1, null, list), sb);
                }
            }
            return;
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            Adapter a = list.getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                collect(a.getView(i, null, list), sb);
            }
            return;
        }
        if (v instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) v;
            @SuppressWarnings("unchecked")
            android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> a =
                    (android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>) rv.getAdapter();
            if (a != null) {
                for (int i = 0; i < a.getItemCount(); i++) {
                    android.support.v7.widget.RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
                    a.bindViewHolder(h, i);
                    collect(h.itemView, sb);
                }
                return;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** The text of the latest toast: the app's custom toast view, or a plain one. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null) {
            TextView tv = (TextView) t.getView().findViewById(R.id.toast_text);
            if (tv != null) {
                return tv.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The parameter's value in a query or form body ("a=1&b=2"), decoded; null when absent. */
    public static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (decode(key).equals(name)) {
                return eq < 0 ? "" : decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
