package com.brabeno.app;

import com.brabeno.platform.PlatformServer;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeno.app.view.WheelAdapter;
import com.brabeno.app.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's host: runs the app under Robolectric, as a user would, and prints what the screen
 * shows.
 * <pre>
 * mvn -B -q test -Dtest=StartHost [-Dhost.replies=DIR] [-Dhost.click=entry,entry,...]
 *     [-Dhost.location=lat,lng[,address]] [-Dhost.pictures=FILE,FILE] [-Dhost.scan=FILE]
 *     [-Dhost.activity=com.brabeno.app.activity.LoginActivity] [-Dhost.extras=key=value,key=value]
 *     [-Dhost.server=http://127.0.0.1:18080] [-Dhost.screen=w360dp-h740dp] [-Dhost.shots=DIR]
 * </pre>
 * Before App starts, the server addresses of NetAddressConfig point at host.server (this machine),
 * where the platform server's stand-in (stubs' PlatformServer) starts, answering from host.replies,
 * unless something already listens there; the location stand-in gets host.location as a GPS fix.
 * MediaStore holds the pictures of host.pictures; the camera's preview frames show the picture of
 * host.scan (CameraFeed), and a shown SurfaceView's surface is made and goes with its screen.
 * The screen is a phone's (411x891 dp; host.screen adds qualifiers, e.g. a small phone's w360dp-h740dp); host.shots
 * gets a picture and a view list of what it shows after each entry. App is created through the manifest; the launcher
 * activity starts as the launcher would, with the permissions that the app asks for granted (with
 * host.activity: the launcher, the user's consent given at an earlier start, and then that screen
 * with host.extras on top). Each entry of host.click is done in turn on the shown dialog, popup or
 * screen, after a second has passed: {@code id} (or {@code android:id}) clicks the view, {@code N}
 * (a number) the view whose id the code set to N, {@code id=text} types the text into it (only into a
 * view that takes typing; into a label nothing, printed as no field),
 * {@code id#N} clicks row N of the list (an AdapterView's item click, or the row's view where the
 * adapter gave it its own click listener; a ViewPager's swipe to page N; another ViewGroup's Nth
 * child), {@code id#N/child} the view child in that row, {@code @label} the shown view whose text
 * is label, {@code id=N} on a wheel turns it to item N by a drag (a wheel made without id goes by its
 * label, e.g. {@code 时=9}), {@code id@x,y} touches the view (down, up) at that point in dp from its
 * top left. A click is a finger's tap: the view is pressed while it is clicked, and a disabled view
 * is not clicked. {@code restart} closes the app (every screen finishes) and starts it again from the
 * launcher with what it stored kept; {@code open:<class>?key=value&key=value} opens that screen on top
 * with these string extras; {@code action:id} presses the keyboard's action key in that field (the key
 * that the field asks for: search, send, done...; enter where it asks for none). Started screens are
 * shown on top; a finished screen shows the one beneath again, which gets its result and resumes. As
 * the system does, each screen gets a copy of its intent, and the screen beneath a copy of the result,
 * made through a Parcel.
 * Printed: the requests that the server gets, each toast as it shows, and at the end the visible
 * texts, the fields, the wheels, the lists with their rows, and the ids of clickable views.
 */
@RunWith(StartHost.Runner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = CameraFeed.class)
public class StartHost {

    static final String SERVER = System.getProperty("host.server", "http://127.0.0.1:18080");

    /** Points the code's own address fields at this machine, and sets the devices, before App is created. */
    public static class Runner extends RobolectricTestRunner {
        private static PlatformServer server;

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            pointAddresses(loader.loadClass(NetAddressConfig.class.getName()));
            String replies = System.getProperty("host.replies", "");
            try {
                server = new PlatformServer(new URL(SERVER).getPort(), replies.isEmpty() ? null : new File(replies), System.out);
                System.out.println("== server on " + SERVER + (replies.isEmpty() ? ", no replies" : ", replies from " + replies));
            } catch (BindException e) {
                System.out.println("== server: something already listens at " + SERVER + ", the app uses it");
            }
            String[] fix = System.getProperty("host.location", "").split(",", 3);
            if (fix.length >= 2) {
                Class<?> type = loader.loadClass("com.baidu.location.BDLocation");
                Object location = type.getConstructor().newInstance();
                type.getMethod("setLocType", int.class).invoke(location, 61);
                type.getMethod("setLatitude", double.class).invoke(location, Double.parseDouble(fix[0].trim()));
                type.getMethod("setLongitude", double.class).invoke(location, Double.parseDouble(fix[1].trim()));
                type.getMethod("setAddrStr", String.class).invoke(location, fix.length > 2 ? fix[2] : null);
                loader.loadClass("com.baidu.location.LocationClient").getMethod("setTestLocation", type).invoke(null, location);
            }
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /** Points the code's own server addresses (NetAddressConfig's fields) at this machine. */
    static void pointAddresses(Class<?> address) throws ReflectiveOperationException {
        for (String field : new String[]{"RELEASE_BASE_URL", "RELEASE_MEDIA_URL", "BASE_URL", "MEDIA_URL",
                "XIAOLI_BASE_URL", "XIAOLI_TASK_URL"}) {
            address.getField(field).set(null, SERVER);
        }
        address.getField("GET_SERVER_URL").set(null, SERVER + "/api/social/college/server");
    }

    /** The device's pictures (host.pictures) as MediaStore gives them to Images and Files queries: one row each, newest first. */
    public static class MediaStoreStandIn extends ContentProvider {
        public static final List<File> pictures = new ArrayList<File>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE};
            MatrixCursor cursor = new MatrixCursor(columns);
            boolean images = uri.getPath().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getPath())
                    || uri.getPath().startsWith(MediaStore.Files.getContentUri("external").getPath());
            for (int id = pictures.size(); images && id >= 1; id--) {
                if (!uri.getLastPathSegment().matches("media|file") && !uri.getLastPathSegment().equals(String.valueOf(id))) {
                    continue;
                }
                File file = pictures.get(id - 1);
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.MediaColumns._ID, id).add(MediaStore.MediaColumns.DATA, file.getAbsolutePath())
                        .add(MediaStore.MediaColumns.DISPLAY_NAME, file.getName())
                        .add(MediaStore.MediaColumns.MIME_TYPE, getType(uri))
                        .add(MediaStore.MediaColumns.DATE_ADDED, id);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            int id = Integer.parseInt(uri.getLastPathSegment());
            return ParcelFileDescriptor.open(pictures.get(id - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The screens, bottom first: each with the request code it was started for (-1: none). */
    protected final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
    /** Screens that finished in onCreate: as on Android, they are never started, resumed or paused. */
    private final Set<Activity> finishedInCreate = new HashSet<Activity>();
    private final List<Integer> requestCodes = new ArrayList<Integer>();
    private int toastsShown;

    /** Where host.shots puts a picture and a view list of each window after each entry (null: none). */
    private File shots;
    private int shot;
    /** A control that is 0 px, off the screen or covered where a touch would reach it fails the walk. */
    protected boolean touchesMustReach;

    @Test
    public void run() throws Exception {
        walk(System.getProperty("host.click", ""));
    }

    /** Starts the app from the launcher and does the entries in turn, as a user would; then prints the screen. */
    protected void walk(String clicks) throws Exception {
        if (!System.getProperty("host.screen", "").isEmpty()) {
            RuntimeEnvironment.setQualifiers("+" + System.getProperty("host.screen"));
        }
        if (!System.getProperty("host.shots", "").isEmpty()) {
            shots = new File(System.getProperty("host.shots"));
            shots.mkdirs();
        }
        Context app = RuntimeEnvironment.getApplication();
        // the user grants what the app asks for
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        for (String picture : System.getProperty("host.pictures", "").split(",")) {
            if (!picture.isEmpty()) {
                MediaStoreStandIn.pictures.add(new File(picture).getAbsoluteFile());
            }
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            launcher.setComponent(new ComponentName(app, info.activityInfo.name));
        }
        String activity = System.getProperty("host.activity", "");
        if (!activity.isEmpty()) {
            // the user gave the privacy consent at an earlier start
            app.getSharedPreferences("appinfo", Context.MODE_PRIVATE).edit().putString("isFirst", "false").commit();
        }
        start(launcher, -1);
        if (!activity.isEmpty()) {
            Intent intent = new Intent().setComponent(new ComponentName(app, activity));
            for (String pair : System.getProperty("host.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            start(intent, -1);
        }
        shoot("start");
        for (String entry : clicks.split("(?<![^,@]@[\\d.]{1,9}),")) {
            if (!entry.isEmpty()) {
                // time passes between a user's taps: double-tap guards take this one
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                if (entry.equals("restart")) {
                    restart(launcher);
                } else if (entry.startsWith("open:")) {
                    open(entry);
                } else if (entry.startsWith("action:")) {
                    editorAction(entry);
                } else {
                    act(entry);
                }
                shoot(entry);
                if (touchesMustReach) {
                    reachAll(entry);
                }
            }
        }
        print();
    }

    /**
     * Every shown control and text of the top window that a user finds without scrolling (outside lists, scrolling
     * views and pagers) must have a size and lie on the screen, and each enabled control must be reached by a touch.
     */
    private void reachAll(String entry) {
        View root = windows(top()).get(0);
        List<View> found = new ArrayList<View>();
        unscrolled(root, found);
        for (View view : found) {
            String why = unreached(view);
            if (why != null && (view.isClickable() && view.isEnabled() || !why.startsWith("covered"))) {
                throw new AssertionError(top().getClass().getSimpleName() + " after " + entry + ": " + describe(view) + ": " + why);
            }
        }
    }

    private static void unscrolled(View view, List<View> found) {
        if (view.getVisibility() != View.VISIBLE || view instanceof AdapterView || view instanceof ViewPager
                || view instanceof android.widget.ScrollView || view instanceof android.widget.HorizontalScrollView
                || view instanceof android.support.v7.widget.RecyclerView || view instanceof android.support.v4.widget.NestedScrollView) {
            return;
        }
        // a text that the code has not filled yet is left to the code
        boolean text = view instanceof TextView && !(view instanceof EditText);
        if (view.getId() > 0 && (text ? ((TextView) view).getText().length() > 0
                : view.isClickable() || view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            unscrolled(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /**
     * The user closes the app and starts it again from the launcher; what it stored (preferences, databases, files)
     * stays. Every screen finishes and is destroyed, App's process start runs again (the addresses pointed at this
     * machine, then App.onCreate) and the launcher activity starts anew. The host runs in one process: the static
     * fields that a new process would start afresh keep what the run left in them.
     */
    private void restart(Intent launcher) throws Exception {
        System.out.println("== restart");
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = screens.remove(i);
            requestCodes.remove(i);
            Activity activity = screen.get();
            if (activity.isDestroyed()) {
                continue;
            }
            activity.finish();
            if (i == screens.size() && !finishedInCreate.remove(activity)) {
                surfaces(activity.getWindow().getDecorView(), false);
                screen.pause().stop();
            }
            screen.destroy();
            System.out.println("== finished " + activity.getClass().getName());
        }
        pointAddresses(NetAddressConfig.class);
        RuntimeEnvironment.getApplication().onCreate();
        start(launcher, -1);
    }

    /** {@code open:<class>?key=value&key=value}: opens that screen on top, with these string extras. */
    private void open(String entry) throws Exception {
        String spec = entry.substring("open:".length());
        int query = spec.indexOf('?');
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                query < 0 ? spec : spec.substring(0, query)));
        for (String pair : query < 0 ? new String[0] : spec.substring(query + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        try {
            Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("== " + entry + ": no such screen");
            return;
        }
        System.out.println("== " + entry);
        start(intent, -1);
    }

    /**
     * {@code action:id}: the user presses the keyboard's action key in that field. The key is the one that the field
     * asks the keyboard for (its imeOptions: search, send, done, next...), sent as that key sends it; where the field
     * asks for none (a multi-line field), the key is enter.
     */
    private void editorAction(String entry) throws Exception {
        View field = find(top(), entry.substring("action:".length()));
        EditorInfo info = new EditorInfo();
        InputConnection connection = field == null ? null : field.onCreateInputConnection(info);
        if (connection == null) {
            System.out.println("== " + entry + (field == null ? ": not shown" : ": not a field"));
            return;
        }
        field.requestFocus();
        int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 || action == EditorInfo.IME_ACTION_NONE
                || action == EditorInfo.IME_ACTION_UNSPECIFIED) {
            System.out.println("== " + entry + " (enter)");
            for (int keyAction : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                long time = SystemClock.uptimeMillis();
                field.dispatchKeyEvent(new KeyEvent(time, time, keyAction, KeyEvent.KEYCODE_ENTER, 0, 0,
                        KeyEvent.KEYCODE_UNKNOWN, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
            }
        } else {
            System.out.println("== " + entry + " (action " + action + ")");
            connection.performEditorAction(action);
        }
        settle();
    }

    /** Does one entry of host.click on the top screen's windows, topmost first. */
    private void act(String entry) throws Exception {
        Activity top = top();
        View target;
        String child = null;
        int row = -1;
        String text = null;
        String[] point = null;
        if (entry.startsWith("@")) {
            target = null;
            for (View root : windows(top)) {
                target = target != null ? target : withText(root, entry.substring(1));
            }
        } else {
            String id = entry;
            if (entry.matches("[^@=#]+@[\\d.]+,[\\d.]+")) {
                id = entry.substring(0, entry.indexOf('@'));
                point = entry.substring(entry.indexOf('@') + 1).split(",");
            } else if (entry.contains("=")) {
                id = entry.substring(0, entry.indexOf('='));
                text = entry.substring(entry.indexOf('=') + 1);
            } else if (entry.contains("#")) {
                id = entry.substring(0, entry.indexOf('#'));
                String rest = entry.substring(entry.indexOf('#') + 1);
                child = rest.contains("/") ? rest.substring(rest.indexOf('/') + 1) : null;
                row = Integer.parseInt(rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest);
            }
            target = find(top, id);
            for (View root : windows(top)) {
                // a wheel that the code made without an id goes by its label
                target = target != null || text == null ? target : wheel(root, id);
            }
        }
        if (target == null) {
            System.out.println("== " + entry + ": not shown");
            return;
        }
        System.out.println("== " + entry);
        if (text != null && target instanceof WheelView) {
            turn((WheelView) target, Integer.parseInt(text));
        } else if (point != null) {
            touch(target, Float.parseFloat(point[0]), Float.parseFloat(point[1]));
        } else if (text != null && !target.onCheckIsTextEditor()) {
            // a user types only into a view that takes typing
            System.out.println("== " + entry.substring(0, entry.indexOf('=')) + ": no field, nothing typed");
        } else if (text != null) {
            ((TextView) target).setText(text);
        } else if (row >= 0 && target instanceof ViewPager) {
            ((ViewPager) target).setCurrentItem(row);
        } else if (row >= 0) {
            View shown = rowView(target, row);
            if (shown == null && target instanceof AbsListView) {
                shown = dragTo((AbsListView) target, row);
            }
            if (shown == null) {
                System.out.println("== row " + row + " is not shown");
                return;
            }
            View inRow = child == null ? null : shown.findViewById(top.getResources().getIdentifier(child, "id", top.getPackageName()));
            if (child != null) {
                if (inRow == null) {
                    System.out.println("== " + child + " is not in row " + row);
                    return;
                }
                tap(inRow, entry);
            } else if (ownListener(shown) != null) {
                tap(ownListener(shown), entry);
            } else if (target instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target;
                reach(shown, entry);
                list.performItemClick(shown, row, list.getAdapter().getItemId(row));
            } else {
                tap(shown, entry);
            }
        } else if (entry.startsWith("@")) {
            tapShown(target, entry);
        } else {
            tap(target, entry);
        }
        settle();
    }

    /** The laid-out view of row N: the AdapterView's child at that position, or the Nth child. */
    private static View rowView(View list, int row) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            return adapterView.getChildAt(row - adapterView.getFirstVisiblePosition());
        }
        return list instanceof ViewGroup ? ((ViewGroup) list).getChildAt(row) : null;
    }

    /**
     * A finger's slow drags on the list (too slow to fling), a few pixels a move, until row N is laid
     * out or the list moves no more; the laid-out row, or null.
     */
    private static View dragTo(AbsListView list, int row) {
        float x = list.getWidth() / 2f;
        for (int drags = 0; drags < 100 && rowView(list, row) == null && list.getChildCount() > 0; drags++) {
            boolean later = row > list.getFirstVisiblePosition();
            int first = list.getFirstVisiblePosition(), top = list.getChildAt(0).getTop();
            float y = later ? list.getHeight() - 2 : 2;
            long time = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i < (list.getHeight() - 4) / 4 && rowView(list, row) == null; i++) {
                y += later ? -4 : 4;
                time += 100;
                list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getChildCount() == 0 || first == list.getFirstVisiblePosition() && top == list.getChildAt(0).getTop()) {
                break;
            }
        }
        return rowView(list, row);
    }

    /** A finger's drag on the wheel to item N, a few pixels a move, through the wheel's own touch handling. */
    private static void turn(WheelView wheel, int item) {
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // dragging up brings the later items; it ends where the wheel turns no more, or wraps
        for (int still = 0; wheel.getCurrentItem() != item && still < 1000; still += 4) {
            int before = wheel.getCurrentItem();
            y += item > before ? -4 : 4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
            if ((wheel.getCurrentItem() - before) * (item - before) < 0) {
                break;
            }
            still = wheel.getCurrentItem() != before ? -4 : still;
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        if (wheel.getCurrentItem() != item) {
            System.out.println("== the wheel stops at item " + wheel.getCurrentItem());
        }
    }

    /** A finger's touch at (x, y) dp from the view's top left: down, then up. */
    private static void touch(View view, float x, float y) {
        float density = view.getResources().getDisplayMetrics().density;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x * density, y * density, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x * density, y * density, 0));
    }

    /**
     * A finger must find the view: brought into view as a user scrolls to it, it must have a size, its centre must lie
     * on the screen, and a touch there must reach it (or the list that it is a row of), not a view over it. Otherwise
     * the run says why, and a walk whose touches must reach fails.
     */
    private void reach(View view, String entry) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        String why = unreached(view);
        if (why != null) {
            System.out.println("== " + entry + ": " + why);
            if (touchesMustReach) {
                throw new AssertionError(top().getClass().getSimpleName() + ": " + entry + ": " + why);
            }
        }
    }

    /** Why a touch at the view's centre does not reach it: 0 px, off the screen, or covered; null if it does. */
    static String unreached(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "0 px (" + view.getWidth() + "x" + view.getHeight() + ")";
        }
        View root = view.getRootView();
        int[] at = new int[2];
        int[] rootAt = new int[2];
        view.getLocationOnScreen(at);
        root.getLocationOnScreen(rootAt);
        float density = view.getResources().getDisplayMetrics().density;
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        Rect shown = new Rect();
        if (x < 0 || y < 0 || x >= view.getResources().getDisplayMetrics().widthPixels
                || y >= view.getResources().getDisplayMetrics().heightPixels
                || !view.getGlobalVisibleRect(shown) || !shown.contains(x - rootAt[0], y - rootAt[1])) {
            return "off the screen (centre at " + (int) (x / density) + "," + (int) (y / density) + " dp)";
        }
        View hit = hit(root, x - rootAt[0], y - rootAt[1]);
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return null;
            }
        }
        return hit == null || hit == view.getParent() && hit instanceof AdapterView ? null : "covered by " + describe(hit);
    }

    /** The view that a touch at this point of the window (in px) goes to: the topmost clickable view or list there. */
    static View hit(View view, float x, float y) {
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = ((ViewGroup) view).getChildAt(i);
            float cx = x + view.getScrollX() - child.getLeft() - child.getTranslationX();
            float cy = y + view.getScrollY() - child.getTop() - child.getTranslationY();
            if (child.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                View found = hit(child, cx, cy);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isEnabled() && (view.isClickable() || view.isLongClickable()) || view instanceof AdapterView ? view : null;
    }

    /** A view as the view lists name it: its id, or its class and text. */
    private static String describe(View view) {
        int type = view.getId() > 0 ? view.getId() >>> 24 : 0;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return (type == 0x7f || type == 0x01 ? view.getResources().getResourceEntryName(view.getId())
                : view.getClass().getSimpleName()) + text;
    }

    /**
     * host.shots: a picture of what the screen shows (its windows, bottom first, as drawn; a picture shows only
     * with robolectric.graphicsMode=NATIVE) and a list of its shown views, each with its place and size in dp and
     * what a touch on a clickable one meets.
     */
    private void shoot(String entry) throws Exception {
        if (shots == null) {
            return;
        }
        String name = String.format("%02d-%s", shot++, top().getClass().getSimpleName());
        android.util.DisplayMetrics metrics = top().getResources().getDisplayMetrics();
        Bitmap picture = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        StringBuilder list = new StringBuilder("after " + entry + ", " + Math.round(metrics.widthPixels / metrics.density)
                + "x" + Math.round(metrics.heightPixels / metrics.density) + " dp\n");
        List<View> windows = windows(top());
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            if (i < windows.size() - 1 && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                // the host lays each window out at 0,0: drawn where the window manager puts it, dimming what is beneath
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                Rect frame = new Rect();
                Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity, root.getWidth(),
                        root.getHeight(), new Rect(0, 0, picture.getWidth(), picture.getHeight()), params.x, params.y, frame);
                at = new int[]{frame.left, frame.top};
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
            list.append(i == windows.size() - 1 ? "screen" : "window").append('\n');
            listViews(root, "  ", list);
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(shots, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        java.nio.file.Files.write(new File(shots, name + ".txt").toPath(), list.toString().getBytes("UTF-8"));
    }

    private static void listViews(View view, String indent, StringBuilder list) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float density = view.getResources().getDisplayMetrics().density;
        list.append(indent).append(describe(view)).append("  ").append(Math.round(at[0] / density)).append(',')
                .append(Math.round(at[1] / density)).append(' ').append(Math.round(view.getWidth() / density)).append('x')
                .append(Math.round(view.getHeight() / density));
        String why = view.isClickable() && view.isEnabled() ? unreached(view) : null;
        list.append(why != null ? "  ** " + why : "").append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            listViews(((ViewGroup) view).getChildAt(i), indent + "  ", list);
        }
    }

    /** The shown wheel with this label (the text drawn after its item, e.g. 时). */
    private static View wheel(View view, String label) {
        if (view instanceof WheelView && view.isShown() && label.equals(wheelField(view, "label"))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && view.isShown() && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = wheel(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The wheel's label or adapter, which it keeps to itself. */
    private static Object wheelField(View wheel, String name) {
        try {
            Field field = WheelView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(wheel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row's view that the adapter gave its own click listener: the row or the content filling it (a swipe row's). */
    private static View ownListener(View row) {
        for (View v = row; ; v = ((ViewGroup) v).getChildAt(0)) {
            if (v.hasOnClickListeners()) {
                return v;
            }
            View first = v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(0) : null;
            if (first == null || first.getWidth() != row.getWidth() || first.getHeight() != row.getHeight()) {
                return null;
            }
        }
    }

    /** A finger's tap: the view is pressed while it is clicked; a disabled view takes no click. */
    private void tap(View view, String entry) {
        reach(view, entry);
        if (!view.isEnabled()) {
            System.out.println("== " + entry + ": disabled");
            return;
        }
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /** A tap on a shown text: the nearest clickable view that holds it, else the row of a list that holds it. */
    private void tapShown(View view, String entry) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                tap(v, entry);
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                reach(v, entry);
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getAdapter().getItemId(position));
                return;
            }
        }
        tap(view, entry);
    }

    /** Starts the screen on top of the others, as the launcher or the code asked. */
    private void start(Intent intent, int requestCode) throws Exception {
        if (!screens.isEmpty() && !finishedInCreate.contains(top())) {
            surfaces(screens.get(screens.size() - 1).pause().stop().get().getWindow().getDecorView(), false);
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, parcelled(intent));
        screens.add(controller);
        requestCodes.add(requestCode);
        if (controller.create().get().isFinishing()) {
            finishedInCreate.add(controller.get());
        } else {
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            surfaces(controller.get().getWindow().getDecorView(), true);
        }
        settle();
    }

    /**
     * Runs the main looper until it and the requests in flight have settled, with time passing;
     * then shows the screens that the code started, and the one beneath each that finished.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            CameraFeed.deliver();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            Toast toast = toasts.get(toastsShown);
            Object shadow = Shadow.extract(toast);
            Field text = shadow.getClass().getDeclaredField("text");
            text.setAccessible(true);
            StringBuilder shown = new StringBuilder(text.get(shadow) == null ? "" : (String) text.get(shadow));
            if (toast.getView() != null) {
                texts(toast.getView(), shown);
            }
            System.out.println("== toast: " + shown.toString().trim());
        }
        ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
        if (next != null) {
            String app = RuntimeEnvironment.getApplication().getPackageName();
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next.intent, 0);
            if (next.intent.getComponent() == null && info != null && app.equals(info.activityInfo.packageName)) {
                next.intent.setComponent(new ComponentName(app, info.activityInfo.name));
            }
            if (next.intent.getComponent() == null || !app.equals(next.intent.getComponent().getPackageName())) {
                System.out.println("== started outside the app: " + next.intent);
                settle();
            } else {
                start(next.intent, next.requestCode);
            }
            return;
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).get();
            if (activity.isFinishing() && screens.size() > 1) {
                boolean wasTop = i == screens.size() - 1;
                boolean started = !finishedInCreate.remove(activity);
                (wasTop && started ? screens.remove(i).pause().stop() : screens.remove(i)).destroy();
                int requestCode = requestCodes.remove(i);
                System.out.println("== finished " + activity.getClass().getName());
                if (wasTop) {
                    ActivityController<? extends Activity> beneath = screens.get(screens.size() - 1);
                    beneath.restart();
                    if (requestCode >= 0) {
                        shadowOf(beneath.get()).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(),
                                parcelled(shadowOf(activity).getResultIntent()));
                    }
                    beneath.resume();
                    surfaces(beneath.get().getWindow().getDecorView(), true);
                    settle();
                    return;
                }
            }
        }
    }

    /** The intent as the system hands it on, from one screen to another: a copy made through a Parcel. */
    private static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The display's part: the SurfaceViews' surfaces are made when their screen shows, and go when it is covered. */
    private static void surfaces(View view, boolean shown) {
        if (view instanceof SurfaceView && (view.isShown() || !shown)) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(
                    shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
                if (shown) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                } else {
                    callback.surfaceDestroyed(holder);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaces(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** The windows of the activity, topmost first: dialogs and popups, then the screen. */
    private static List<View> windows(Activity activity) {
        List<View> found = new ArrayList<View>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = root.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity && root.isShown() && root != activity.getWindow().getDecorView()) {
                found.add(0, root);
            }
        }
        found.add(activity.getWindow().getDecorView());
        return found;
    }

    /**
     * The shown view with this id, in the topmost window that holds one: a name, or the number that the code set
     * (getIdentifier gives a number as it is; such numbers may repeat, so the first shown one).
     */
    private static View find(Activity activity, String id) {
        int value = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        for (View root : windows(activity)) {
            View view = value == 0 ? null : withId(root, value);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View withId(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withId(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view whose text is this, in the view or its children. */
    public static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(' ').append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    private void print() {
        Activity activity = top();
        System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<View> windows = windows(activity);
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (i < windows.size() - 1) {
                ViewGroup.LayoutParams params = windows.get(i).getLayoutParams();
                boolean popup = params instanceof WindowManager.LayoutParams
                        && ((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                System.out.println(popup ? "== popup" : "== dialog");
            }
            print(windows.get(i), activity, "");
        }
    }

    private static void print(View view, Activity activity, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int type = view.getId() > 0 ? view.getId() >>> 24 : 0;
        String id = type == 0x7f ? activity.getResources().getResourceEntryName(view.getId())
                : type == 0x01 ? "android:" + activity.getResources().getResourceEntryName(view.getId())
                : view.getId() > 0 ? String.valueOf(view.getId()) : null;
        if (view instanceof EditText) {
            System.out.println(indent + "field: " + (id != null ? id : "?") + " = \"" + ((EditText) view).getText() + "\""
                    + (((EditText) view).getHint() != null ? "  (hint: " + ((EditText) view).getHint() + ")" : ""));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText() + (id != null ? "  [" + id + "]" : "")
                    + (view instanceof Checkable && ((Checkable) view).isChecked() ? "  (checked)" : ""));
        }
        if (view instanceof WheelView) {
            int item = ((WheelView) view).getCurrentItem();
            WheelAdapter adapter = (WheelAdapter) wheelField(view, "adapter");
            System.out.println(indent + "wheel: " + (id != null ? id : wheelField(view, "label")) + " = " + item
                    + (adapter != null ? " (" + adapter.getItem(item) + ")" : ""));
        }
        if (view.isClickable() && id != null && view.isEnabled() && !(view instanceof EditText)) {
            System.out.println(indent + "clickable: " + id);
        }
        if (view instanceof AdapterView && id != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
            System.out.println(indent + "list: " + id + ", " + count + " items, " + list.getChildCount() + " shown");
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println(indent + "  row " + (list.getFirstVisiblePosition() + i) + ":");
                print(list.getChildAt(i), activity, indent + "    ");
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), activity, indent);
            }
        }
    }
}
