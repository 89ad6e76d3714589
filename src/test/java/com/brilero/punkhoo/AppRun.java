package com.brilero.punkhoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.PayResultActivity;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.MyPayResult;
import com.brilero.punkhoo.standin.StandInServer;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app's screens under Robolectric against the stand-in API server, as the start command and the tests do. */
public final class AppRun {

    private static StandInServer server;
    private static String serverTestClass;

    private AppRun() {
    }

    /**
     * Starts the stand-in server from its seed data once for each test class, so that no class sees what
     * another left in the store, and points the app at it (the punkhoo.api.base setting).
     */
    public static StandInServer server() throws IOException {
        String testClass = runningTestClass();
        if (server == null || !testClass.equals(serverTestClass)) {
            if (server != null) {
                server.stop();
            }
            server = StandInServer.start(0);
            serverTestClass = testClass;
        }
        System.setProperty(StandInServer.BASE_PROPERTY, server.base());
        return server;
    }

    /**
     * The test class whose test is running: the outermost of the project's classes on the stack (a helper
     * of another test class, called from the test, doesn't count; nested classes count as their class).
     */
    private static String runningTestClass() {
        String testClass = "";
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String name = frame.getClassName();
            if (name.startsWith("com.brilero.punkhoo.")) {
                testClass = name.split("\\$")[0];
            }
        }
        return testClass;
    }

    /**
     * Logs the seed user 1 (13800000001 / punkhoo123) in as LoginActivity does: the app's own
     * ApiClientNew.Login call against the stand-in server stores the user and token, then the login
     * flags LoginActivity sets are set. Returns the user's token.
     */
    public static String logIn() throws IOException {
        server();
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        ApiClientNew.Login(app, "", "13800000001", "punkhoo123", null);
        long deadline = System.currentTimeMillis() + 10000;
        while (ApiClientNew.getToken(app).isEmpty() && System.currentTimeMillis() < deadline) {
            settle(100);
        }
        String token = ApiClientNew.getToken(app);
        if (token.isEmpty()) {
            throw new IllegalStateException("the stand-in server refused the seed user's login");
        }
        SharedPreferenceUtil.saveString(app, "logininvalue", "ok");
        SharedPreferenceUtil.saveString(app, "loginjdflag", "1");
        return token;
    }

    /** Starts an activity as Android would (create, start, resume) and lets its first requests answer. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(1500);
        return activity;
    }

    /** Lets the main looper run, with the clock moving, while answers from the server come in. */
    public static void settle(long millis) {
        long deadline = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (System.currentTimeMillis() < deadline);
    }

    /** The next activity the given one started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The pay result the screen hands to PayResultActivity, the last of the screens it started. */
    public static MyPayResult payResult(Activity screen) {
        Intent next = next(screen);
        while (next != null && !PayResultActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = next(screen);
        }
        assertNotNull("no pay result screen", next);
        return (MyPayResult) next.getExtras().getSerializable("TakeOrder");
    }

    /**
     * Taps the view as a user does: refused unless, once its scrolling parents have brought it into
     * view, it shows within its window and carries a word (a text, or an input's hint) or a picture.
     */
    public static void tap(View view) {
        assertNotNull("no such view", view);
        seen(view);
        view.performClick();
    }

    /** Taps the list's row at the position as a user does, after scrolling the list to it. */
    public static void tapRow(AdapterView<?> list, int position) {
        View row = shownRow(list, position);
        assertNotNull("row " + position + " is not shown", row);
        seen(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Taps, as a user does, the row of a list on the screen that shows the text. */
    public static void tapRow(Activity screen, String text) {
        View row = rowShowing(screen.getWindow().getDecorView(), text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        tapRow(list, list.getPositionForView(row));
    }

    /** The list's row at the position as the screen shows it, once the list has scrolled to it. */
    public static View shownRow(AdapterView<?> list, int position) {
        list.setSelection(position);
        settle(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The row, scrolled to, that shows the text, in the shown lists within the view (or the view itself). */
    public static View rowShowing(View screen, String text) {
        List<AbsListView> lists = new ArrayList<>();
        collectLists(screen, lists);
        ArrayList<View> found = new ArrayList<>();
        for (AbsListView list : lists) {
            for (int i = 0; i < list.getCount(); i++) {
                View row = shownRow(list, i);
                if (row != null) {
                    row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                    if (!found.isEmpty()) {
                        return row;
                    }
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void collectLists(View view, List<AbsListView> lists) {
        if (view instanceof AbsListView && view.isShown()) {
            lists.add((AbsListView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectLists(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    private static void seen(View view) {
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        // scrolled to again while the screen still lays out (pictures coming in move the view)
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        for (int tries = 0; tries < 3 && !(view.getGlobalVisibleRect(shown) && !shown.isEmpty()); tries++) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(name + " lies outside the window", view.getGlobalVisibleRect(shown) && !shown.isEmpty());
        assertTrue(name + " carries neither a word nor a picture", wordOrPicture(view));
    }

    private static boolean wordOrPicture(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().toString().trim().length() > 0
                    || (text.getHint() != null && text.getHint().toString().trim().length() > 0)) {
                return true;
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (wordOrPicture(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts the screen shows, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes the screen's picture to target/screens/NAME.png. */
    public static File shoot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens", name + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /**
     * Checks an H5 page's bridge as the page uses it: a link to another site opens in the browser, a link on the
     * page's own site (ownSiteLink) opens in the page with the same bridge "anzhuo", and the bridge answers
     * getAppUser with appUser without leaving the page. Returns the bridge.
     */
    public static Object checkH5Bridge(Activity host, android.webkit.WebView web, String ownSiteLink, String appUser)
            throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("anzhuo");
        assertNotNull(bridge);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/x"));
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/x", browser.getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ownSiteLink));
        assertSame(bridge, shadowOf(web).getJavascriptInterface("anzhuo"));

        String page = shadowOf(web).getLastLoadedUrl();
        java.lang.reflect.Method user = bridge.getClass().getMethod("getAppUser");
        user.setAccessible(true);
        assertEquals(appUser, user.invoke(bridge));
        settle(300);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
        return bridge;
    }

    /**
     * Checks an H5 tab as its page uses it: its bridge as checkH5Bridge does (getAppUser answering the stored
     * login_value), and a photo taken from its upload popup is uploaded and handed to the page.
     */
    public static void checkH5Tab(Activity host, android.webkit.WebView web, String ownSiteLink) throws Exception {
        Object bridge = checkH5Bridge(host, web, ownSiteLink, SharedPreferenceUtil.getString(host, "login_value"));

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        forgetFileRoots();
        java.lang.reflect.Method upImage = bridge.getClass().getMethod("upImage", String.class, String.class);
        upImage.setAccessible(true);
        upImage.invoke(bridge, "1", "0");
        settle(300);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_online));
        Intent camera = next(host);
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        try (OutputStream out = host.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
        settle(1500);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:uploadUrl("));
    }

    /**
     * Makes FileProvider read its folders again before a screen hands the camera a file: it keeps them in a static
     * cache, which still holds the temporary folders of the first test that used it.
     */
    public static void forgetFileRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Pulls the list up from its end as a finger does (the list scrolled to its end first), and lets the answer come in. */
    public static void pullUp(com.handmark.pulltorefresh.library.PullToRefreshBase<? extends AbsListView> pull) {
        assertTrue("the list is not shown", pull.isShown());
        pull.getRefreshableView().setSelection(pull.getRefreshableView().getCount() - 1);
        settle(50);
        float x = pull.getWidth() / 2f;
        float[] ys = {0.9f, 0.8f, 0.5f, 0.1f};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + 50 * i, action, x, pull.getHeight() * ys[i], 0);
            pull.dispatchTouchEvent(event);
            event.recycle();
        }
        assertTrue("the pull started no refresh", pull.isRefreshing());
        settle(1500);
    }
}
