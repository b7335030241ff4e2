/*
 * Runs the app's launch inside Robolectric against a local StubServer that serves CardPayHandler
 * under "/lkl/", then follows the screens the app opens, one after another. Each started intent is
 * turned into an activity and set up. The main looper then runs until the app starts another
 * screen or three seconds pass. After that, the texts the screen shows are printed. The walk ends
 * when no screen starts in time or after ten screens.
 */
package com.welribex.bclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrorio.pay.app.config.ApiConfig;
import com.welribex.b2bclient.network.util.ACache;
import com.welribex.bclient.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.CardPayHandler;
import stubserver.StubServer;

/**
 * The start (see README): Robolectric creates App from the manifest, the stand-in backend runs on
 * 127.0.0.1, and the launcher activity starts; every screen the app then opens is started in turn
 * and printed with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        server.addContext("/lkl/", CardPayHandler.seeded());
        // Both ApiConfig.baseUrl and the cached "host" point at the local server, so requests
        // through either setting reach it.
        ApiConfig.baseUrl = server.getBaseUrl() + "lkl/";
        ACache.get(App.getInstance()).put("host", server.getBaseUrl());
        System.out.println("stand-in backend: " + server.getBaseUrl());

        Intent next = new Intent(App.getInstance(), WelcomeActivity.class);
        // The cap of ten stops the walk if screens keep starting each other.
        for (int screens = 0; next != null && screens < 10; screens++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // The looper runs before the texts are collected, so views filled by responses that
            // arrived within the three seconds are included.
            next = runUntilNextScreen();
            System.out.println("screen: " + type.getSimpleName());
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("  shows: " + String.join(" | ", texts));
        }
        server.stop();
    }

    /** Runs the main looper for up to three seconds, or until the app starts another screen. */
    private static Intent runUntilNextScreen() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the intent removes it from the recorded queue, so each started screen is seen
            // once.
            Intent started = shadowOf(App.getInstance()).getNextStartedActivity();
            // Intents with no component, such as implicit ones, are dropped and the wait goes on.
            if (started != null && started.getComponent() != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (((TextView) view).getHint() != null) {
                // An empty field is printed by its hint in brackets, so input boxes still show up
                // in the output.
                texts.add("[" + ((TextView) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
