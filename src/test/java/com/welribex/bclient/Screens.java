package com.welribex.bclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welribex.b2bclient.network.util.ACache;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.activity.login.LoginActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * The one helper that tests drive screens through: the stand-in backend, signing in as a seeded
 * user, taps, typing, and waiting for what the app does on its other threads.
 */
public final class Screens {

    /** The stand-in backend the test started last. */
    private static StubServer server;

    private Screens() {
    }

    /** Starts the stand-in backend and points the app's "host" setting at it. */
    public static StubServer startServer() {
        server = StubServer.start();
        ACache.get(App.getInstance()).put("host", server.getBaseUrl());
        return server;
    }

    /** The stand-in's order with the pkNo, or null. */
    public static JsonObject order(int pkNo) {
        synchronized (server.store()) {
            for (JsonElement element : server.store().table("orders")) {
                if (element.getAsJsonObject().get("pkNo").getAsInt() == pkNo) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Drops the table's seeded records of the user, so that the test's own stand alone. */
    public static void clearRecords(String table, String userNo) {
        synchronized (server.store()) {
            Iterator<JsonElement> records = server.store().table(table).iterator();
            while (records.hasNext()) {
                if (userNo.equals(records.next().getAsJsonObject().get("userNo").getAsString())) {
                    records.remove();
                }
            }
        }
    }

    /** A newer version of the app on the stand-in. */
    public static void publish(int verNum, String forceFlg) {
        JsonObject version = new JsonObject();
        version.addProperty("osType", "1");
        version.addProperty("clientType", "com.welribex.bclient");
        version.addProperty("verNum", verNum);
        version.addProperty("forceFlg", forceFlg);
        version.addProperty("verLog", "支持扫码下单");
        version.addProperty("apk", "bclient-" + verNum + ".apk");
        synchronized (server.store()) {
            server.store().table("versions").add(version);
        }
    }

    /** Lets the main looper run until the value is there (not null, not false); requests run on other threads. */
    public static <T> T await(Supplier<T> value) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
        return null;
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    /** Waits for the app to start a screen and checks that it is the expected one. */
    public static Intent awaitStarted(Class<? extends Activity> expected) {
        Intent next = await(Screens::nextStarted);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Creates, starts and resumes the screen the intent names, as the host would. */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The controllers of the screens that open created, to turn or hand them a new intent. */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** Turns the phone: the system recreates a screen that open created; returns the new one. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A turn(A screen) {
        ActivityController<A> controller = (ActivityController<A>) CONTROLLERS.remove(screen);
        controller.recreate();
        CONTROLLERS.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Delivers a new intent to a screen that open created, as a launch that reuses it does. */
    public static void deliver(Activity screen, Intent intent) {
        CONTROLLERS.get(screen).newIntent(intent);
    }

    public static boolean laidOutShows(Activity activity, String text) {
        return laidOutShows(activity.getWindow().getDecorView(), text);
    }

    /** Lays the view out, as the host does between frames, so list rows exist; then whether it shows the text. */
    public static boolean laidOutShows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return shows(root, text);
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Whether a visible text view under the view holds the text. */
    public static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the app to show a dialog of the type (progress dialogs come and go meanwhile). */
    public static <D extends Dialog> D awaitDialog(Class<D> type) {
        return type.cast(await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return type.isInstance(latest) && latest.isShowing() ? latest : null;
        }));
    }

    /** The row of a list (RecyclerView) that shows the text, once the list has laid it out, or null. */
    public static View row(View list, String text) {
        if (!(list instanceof RecyclerView) || list.getVisibility() != View.VISIBLE) {
            return null;
        }
        RecyclerView recycler = (RecyclerView) list;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (shows(recycler.getChildAt(i), text)) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the latest toast shows the text, as its own text or in the text view the app's toasts carry. */
    public static boolean toasted(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && (text.equals(ShadowToast.getTextOfLatestToast()) || shows(toast.getView(), text));
    }

    public static void awaitToast(String text) {
        await(() -> toasted(text));
    }

    /** The row (a RecyclerView's child) under the view that shows the text, once one does. */
    public static View awaitRow(View root, String text) {
        View view = await(() -> find(root, text));
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The child of a list (RecyclerView, ListView, ...) that shows the text, or null: a row to tap. */
    public static View rowShowing(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (shows(group.getChildAt(i), text)) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    /** The visible text view under the view that holds the text (the row to tap in a list), or null. */
    public static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A message from a web page to one of the screen's bridge handlers, as the page's bridge script sends it. */
    public static void pageCalls(WebView page, String handler, String data) throws Exception {
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, "yy://__QUEUE_MESSAGE__/");
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + JSONObject.quote(data) + "}]";
        client.shouldOverrideUrlLoading(page, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; the looper runs after it, as between a person's taps (ButterKnife ignores a second tap until then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of the view, sent into its window as the host does; the looper runs after it. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills in the login screen and taps its submit button. */
    public static LoginActivity signIn(String name, String password) {
        LoginActivity login = open(LoginActivity.class, new Intent(App.getInstance(), LoginActivity.class));
        type(login, R.id.ac_login_text_username, name);
        type(login, R.id.ac_login_text_password, password);
        click(login, R.id.ac_login_submit);
        return login;
    }

    /** Signs in as a seeded user and opens the main screen that the login starts. */
    public static MainActivity signInToMain(String name, String password) {
        signIn(name, password);
        return open(MainActivity.class, awaitStarted(MainActivity.class));
    }

    /** Signs the seeded shop in, taps the account tab and its entry, and opens the screen it starts. */
    public static <A extends Activity> A openFromAccountTab(int entry, Class<A> screen) {
        MainActivity main = signInToMain("hzshop01", "shop1234");
        click(main, R.id.ac_index_mine_ly);
        click(main, entry);
        return open(screen, awaitStarted(screen));
    }

    /** The row of a ListView that shows the text, once the list has laid it out, or null. */
    public static View listRow(ListView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return rowShowing(list, text);
    }
}
